/*
 * Looks users up by account and says whether their password has lapsed.
 */
package com.lc.ibps.api.org.service;

import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

public interface IPartyUserService {

	DefaultPartyUserPo getByAccount(String account);

	/**
	 * 密码是否过期
	 */
	boolean expried(String account);
}
