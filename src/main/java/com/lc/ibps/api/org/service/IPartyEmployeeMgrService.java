/*
 * Locks an account; PartyUserService compares lockMode with LockMode values such as "auto".
 */
package com.lc.ibps.api.org.service;

public interface IPartyEmployeeMgrService {

	/**
	 * 锁定账号，lockTime单位为分钟
	 */
	void lockByAccount(String account, String lockMode, Integer lockTime);
}
