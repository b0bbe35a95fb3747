/*
 * Authentication info that gives Shiro the account as principal and the stored password as
 * credentials, and keeps the whole user record reachable through getUser.
 */
package com.lc.ibps.auth.shiro.authc;

import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import org.apache.shiro.authc.SimpleAuthenticationInfo;

public class ShiroAuthenticationInfo extends SimpleAuthenticationInfo {

	private DefaultPartyUserPo user;

	public ShiroAuthenticationInfo(String realmName, DefaultPartyUserPo user) {
		// A null user fails here with a NullPointerException.
		super(user.account, user.password, realmName);
		this.user = user;
	}

	public DefaultPartyUserPo getUser() {
		return user;
	}
}
