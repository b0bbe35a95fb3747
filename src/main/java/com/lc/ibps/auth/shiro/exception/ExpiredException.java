/*
 * Authentication failure with its own text, which LoginProvider returns unchanged.
 */
package com.lc.ibps.auth.shiro.exception;

import org.apache.shiro.authc.AuthenticationException;

public class ExpiredException extends AuthenticationException {

	public ExpiredException(String message) {
		super(message);
	}
}
