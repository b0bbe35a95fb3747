/*
 * Logs the current subject in through Shiro with the request's username and password, and turns
 * the outcome into a ResultMessage with a Chinese text. Empty input is refused before Shiro is
 * asked, and each Shiro failure type maps to one fixed message.
 */
package com.lc.ibps.web.provider;

import com.lc.ibps.auth.shiro.exception.InactiveException;
import com.lc.ibps.auth.shiro.exception.IncorrectCredentialsException2;
import com.lc.ibps.base.core.entity.ResultMessage;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.web.util.RequestUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.ExcessiveAttemptsException;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.springframework.stereotype.Component;

@Component
public class LoginProvider {

	public ResultMessage login(HttpServletRequest request) {
		String username = RequestUtil.getString(request, "username");
		String password = RequestUtil.getString(request, "password");
		// Only null or zero-length values are refused; a whitespace-only value still goes on to
		// Shiro.
		if (!BeanUtils.isNotEmpty(username) || !BeanUtils.isNotEmpty(password)) {
			return new ResultMessage(false, "用户名和密码不能为空");
		}
		String message;
		try {
			SecurityUtils.getSubject().login(new UsernamePasswordToken(username, password));
			return new ResultMessage(true, "登录成功");
		} catch (UnknownAccountException e) {
			message = "账号不存在";
		} catch (IncorrectCredentialsException2 e) {
			message = "密码错误，请输入验证码";
		} catch (IncorrectCredentialsException e) {
			message = "密码错误";
		} catch (LockedAccountException | ExcessiveAttemptsException e) {
			message = "账号已锁定";
		} catch (InactiveException e) {
			message = "账号未激活";
		} catch (DisabledAccountException e) {
			message = "账号已禁用";
		} catch (ExpiredCredentialsException e) {
			message = "账号已过期";
		} catch (AuthenticationException e) {
			message = e.getMessage();
		}
		return new ResultMessage(false, message);
	}
}
