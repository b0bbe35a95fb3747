/*
 * Checks a login password against the stored user's SHA-256 hash and counts failed attempts per
 * username in a cache. Each call reads its settings: the failure count that brings a captcha
 * (default 3), the count that locks the account (default 5), the lock mode and time, and
 * register.enabled, which turns off counting, locking and the expiry check. A match clears the
 * counter and loads authorization info. A mismatch raises the counter, and the exception type
 * thrown tells the caller whether a captcha is needed or the account was locked.
 */
package com.lc.ibps.auth.shiro.matcher;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;
import com.lc.ibps.api.org.constant.LockMode;
import com.lc.ibps.api.org.service.IPartyEmployeeMgrService;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.auth.shiro.authc.ShiroAuthenticationInfo;
import com.lc.ibps.auth.shiro.authz.AuthorizationInfoUtil;
import com.lc.ibps.auth.shiro.exception.ExpiredException;
import com.lc.ibps.auth.shiro.exception.IncorrectCredentialsException2;
import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.ExcessiveAttemptsException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.apache.shiro.authz.AuthorizationInfo;

/**
 * 密码验证Matcher
 */
public class RetryLimitCredentialsMatcher implements CredentialsMatcher {

	@Override
	public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
		// Both limits are failure counts; Integer.valueOf throws NumberFormatException if a
		// property is not numeric.
		Integer valid = Integer.valueOf(AppUtil.getProperty("user.valid.retry", "3"));
		Integer retry = Integer.valueOf(AppUtil.getProperty("user.lock.retry", "5"));
		String lockMode=AppUtil.getProperty("user.lock.mode", LockMode.AUTO.getValue());
		boolean registerEnabled = Boolean.valueOf(AppUtil.getProperty("register.enabled", "false"));
		// An unrecognised mode name yields null, so the code falls back to AUTO.
		LockMode mode=LockMode.get(lockMode);
		if (null==mode) {
			mode=LockMode.AUTO;
		}
		Integer lockTime=Integer.valueOf(AppUtil.getProperty("user.lock.time", "30"));
		String username = String.valueOf(token.getPrincipal());
		// The credentials must be a char[]; the plain text is hashed so it can be compared with
		// the stored hash.
		String password = new String((char[]) token.getCredentials());
		password = EncryptUtil.encryptSha256(password);

		ICache<Integer> cache = AppUtil.getBean(ICache.class);
		
		ICacheKeyGenerator cacheKeyGenerator = AppUtil.getBean(ICacheKeyGenerator.class);
		// There is one counter per username, under a prefixed key.
		CacheKey cacheKeyVo = cacheKeyGenerator.generate("user.lock.retry:"+ username);
		Object realRetryObject = cache.getByKey(cacheKeyVo.getDefKey());
		Integer realRetry = 0;
		// A missing or empty cache entry means no failures so far.
		if (BeanUtils.isNotEmpty(realRetryObject)) {
			realRetry = Integer.valueOf(realRetryObject.toString());
		}

		// This runs before the password is compared, so a user already at the limit is locked
		// again even with the right password. For example, with retry 5 and a stored count of 5.
		if (!registerEnabled && realRetry >= retry) {
			// 账号锁定
			IPartyEmployeeMgrService employeeService = AppUtil.getBean(IPartyEmployeeMgrService.class);
			employeeService.lockByAccount(username, mode.getValue(),lockTime);
			throw new ExcessiveAttemptsException();
		}

		if (info instanceof ShiroAuthenticationInfo) {
			ShiroAuthenticationInfo shiroInfo = (ShiroAuthenticationInfo) info;
			// Both sides are SHA-256 strings; on a match the failure counter is removed.
			if (password.equals(shiroInfo.getUser().getPassword())) {
				cache.delByKey(cacheKeyVo.getDefKey());
				// 获取权限信息
				AuthorizationInfo zinfo = AuthorizationInfoUtil.get(username);
				AuthorizationInfoUtil.set(zinfo);
			} else {
				if (!registerEnabled) {
					// With valid 3 and retry 5, failures 1 and 2 throw
					// IncorrectCredentialsException, failures 3 and 4 throw
					// IncorrectCredentialsException2 for a captcha, and the fifth locks the
					// account without storing the count.
					realRetry = realRetry + 1;
					if (realRetry >= retry) {
						// 账号锁定
						IPartyEmployeeMgrService employeeService = AppUtil.getBean(IPartyEmployeeMgrService.class);
						employeeService.lockByAccount(username, mode.getValue(),lockTime);
						throw new ExcessiveAttemptsException();
					} else {
						if (realRetry >= valid) {// 验证码验证
							cache.add(cacheKeyVo.getDefKey(), realRetry);
							throw new IncorrectCredentialsException2();
						}
						cache.add(cacheKeyVo.getDefKey(), realRetry);
						throw new IncorrectCredentialsException();
					}
				}
				// With registration enabled, failures are neither counted nor locked.
				throw new IncorrectCredentialsException();
			}
		}
		// The expiry check is reached only once the password has been accepted.
		if (!registerEnabled) {
			IPartyUserService userService = AppUtil.getBean(IPartyUserService.class);
			if (userService.expried(username)) {
				throw new ExpiredException("密码过期");
			}
		}
		return true;
	}


}
