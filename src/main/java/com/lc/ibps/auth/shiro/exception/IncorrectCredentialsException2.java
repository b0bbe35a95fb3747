package com.lc.ibps.auth.shiro.exception;

import org.apache.shiro.authc.IncorrectCredentialsException;

/**
 * 密码错误，下次登录需要验证码
 */
public class IncorrectCredentialsException2 extends IncorrectCredentialsException {
}
