/*
 * Keeps user records in memory after loading them once from users.json on the classpath, and
 * serves lookups, password-expiry checks and locking. A lock sets the status to locked, and in
 * auto mode it also records when the lock should end. No timer runs: the lock is lifted only when
 * a later getByAccount finds that time has passed. That call then restores the active status and
 * deletes the shared cache entry keyed user.lock.retry: plus the account.
 */
package com.lc.ibps.org.party.service;

import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;
import com.lc.ibps.api.org.constant.LockMode;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.api.org.service.IPartyEmployeeMgrService;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.ObjectMapper;

@Service
public class PartyUserService implements IPartyUserService, IPartyEmployeeMgrService {

	private Map<String, DefaultPartyUserPo> users = new ConcurrentHashMap<>();
	/**
	 * Maps an account to the epoch millis at which its auto lock ends; manual locks get no entry,
	 * so this class never lifts them.
	 */
	private Map<String, Long> unlockTimes = new ConcurrentHashMap<>();

	public PartyUserService() throws IOException {
		// A missing resource or malformed JSON fails construction of the service, and a repeated
		// account keeps the last record read.
		for (DefaultPartyUserPo user : new ObjectMapper().readValue(getClass().getResource("/users.json"), DefaultPartyUserPo[].class)) {
			users.put(user.account, user);
		}
	}

	@Override
	public DefaultPartyUserPo getByAccount(String account) {
		Long unlockTime = unlockTimes.get(account);
		if (unlockTime != null && unlockTime <= System.currentTimeMillis()) {
			unlockTimes.remove(account);
			// Only lockByAccount adds to unlockTimes, and it has already dereferenced
			// users.get(account), so the account exists here.
			users.get(account).status = UserStatus.ACTIVE.getValue();
			AppUtil.getBean(ICache.class).delByKey(AppUtil.getBean(ICacheKeyGenerator.class).generate("user.lock.retry:" + account).getDefKey());
		}
		return users.get(account);
	}

	@Override
	public boolean expried(String account) {
		// An unknown account throws a NullPointerException, and a null expiry means the password
		// never lapses.
		Date passwordExpiry = users.get(account).passwordExpiry;
		return passwordExpiry != null && passwordExpiry.before(new Date());
	}

	@Override
	public void lockByAccount(String account, String lockMode, Integer lockTime) {
		users.get(account).status = UserStatus.LOCKED.getValue();
		if (LockMode.AUTO.getValue().equals(lockMode)) {
			// lockTime is in minutes: 5 gives now plus 300000 ms, 0 makes the lock due at once,
			// and a null lockTime unboxes to a NullPointerException.
			unlockTimes.put(account, System.currentTimeMillis() + lockTime * 60000L);
		}
	}
}
