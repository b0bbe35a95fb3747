/*
 * Two login endpoints, both handing the work to LoginProvider. The login endpoint writes the
 * provider's result message to the response. The frameLogin endpoint decodes a Base64 auth
 * parameter holding username&password, puts these into a wrapped request, logs in, and redirects
 * to the target parameter.
 */
package com.lc.ibps.web.controller;

import com.lc.ibps.base.core.encrypt.Base64EncryptUtil;
import com.lc.ibps.base.core.entity.ResultMessage;
import com.lc.ibps.base.web.controller.BaseController;
import com.lc.ibps.base.web.request.wrapper.ParameterRequestWrapper;
import com.lc.ibps.base.web.util.RequestUtil;
import com.lc.ibps.web.provider.LoginProvider;

import java.io.IOException;
import java.util.HashMap;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/")
public class LoginController extends BaseController{

	@Resource
	private LoginProvider loginProvider;
	
	/**
	 * 用户登录
	 */
	@RequestMapping("login")
	@ResponseBody
	public void login(HttpServletRequest request, HttpServletResponse response) throws IOException {
		ResultMessage resultMessage = loginProvider.login(request);
		// The result, success or failure, is written out by BaseController's writeResultMessage.
		writeResultMessage(response.getWriter(), resultMessage);
	}
	
	/**
	 * 框架登录认证
	 */
	@RequestMapping("frameLogin")
	@ResponseBody
	public void frameLogin(HttpServletRequest request, HttpServletResponse response) throws Exception{
	    String auth = RequestUtil.getString(request, "auth");
		String content = Base64EncryptUtil.decrypt(auth);
		
		// The parameters are copied into a new map so the original request's map is left
		// unchanged.
		HashMap<String, Object> newParam = new HashMap<String, Object>(request.getParameterMap());
		
		// The limit of 2 keeps any further '&' in the password; for example, "a&b&c" gives
		// username a and password b&c.
		String[] auths = content.split("&", 2);
		newParam.put("username", auths[0]);
		newParam.put("password", auths[1]);
		request = new ParameterRequestWrapper(request, newParam);
		
		loginProvider.login(request);
		
		// The target is read from the wrapped request, which still holds the original parameters.
		response.sendRedirect(RequestUtil.getString(request, "target"));
	}
}
