/*
 * Disabled-account failure that LoginProvider reports as not yet activated.
 */
package com.lc.ibps.auth.shiro.exception;

import org.apache.shiro.authc.DisabledAccountException;

public class InactiveException extends DisabledAccountException {
}
