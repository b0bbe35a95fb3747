/*
 * Static helpers that fetch a user through the IPartyUserService bean and turn that user's role
 * set into Shiro authorization info.
 */
package com.lc.ibps.auth.shiro.authz;

import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;

public class AuthorizationInfoUtil {

	/**
	 * Each thread reads only the value that thread itself set.
	 */
	private static final ThreadLocal<AuthorizationInfo> INFO = new ThreadLocal<>();

	public static DefaultPartyUserPo getLoginUser(String username) {
		return AppUtil.getBean(IPartyUserService.class).getByAccount(username);
	}

	public static AuthorizationInfo get(String username) {
		// An unknown account makes getLoginUser return null, so this line throws a
		// NullPointerException; only roles are filled, with no permissions.
		return new SimpleAuthorizationInfo(getLoginUser(username).roles);
	}

	public static void set(AuthorizationInfo info) {
		INFO.set(info);
	}
}
