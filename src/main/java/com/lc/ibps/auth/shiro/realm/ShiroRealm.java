/*
 * A Shiro realm that handles only username and password tokens. It loads the user by name, turns a
 * locked, inactive, disabled or expired status into the matching Shiro exception, and wraps the
 * user in ShiroAuthenticationInfo so a credentials matcher can read the stored password.
 * Authorization info is fetched and stored through AuthorizationInfoUtil, both during
 * authentication and when Shiro asks for authorization.
 */
package com.lc.ibps.auth.shiro.realm;

import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.auth.shiro.authc.ShiroAuthenticationInfo;
import com.lc.ibps.auth.shiro.authz.AuthorizationInfoUtil;
import com.lc.ibps.auth.shiro.exception.InactiveException;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShiroRealm extends AuthorizingRealm {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@Override
    public boolean supports(AuthenticationToken token) {
		// Shiro passes any other token type to other realms rather than to this one.
		return token instanceof UsernamePasswordToken;
	}
	
    /**
     * 获取授权信息
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
    	// The primary principal is the username given at login.
    	String username = String.valueOf(principals.getPrimaryPrincipal());
    	
    	logger.debug("ShiroRealm=====================>doGetAuthorizationInfo {}.", username);
    	
    	// 获取权限信息
    	AuthorizationInfo info = AuthorizationInfoUtil.get(username);
    	AuthorizationInfoUtil.set(info);
        return info;		
	}

    /**
     * 获取身份认证信息
     */
	@Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        String username = String.valueOf(token.getPrincipal());
        
        logger.debug("ShiroRealm=====================>doGetAuthenticationInfo {}.", username);
        ShiroAuthenticationInfo authenticationInfo = null;
        DefaultPartyUserPo user = null;
        try{
        	// An OrgException is rethrown as an AuthenticationException carrying the same message,
        	// so Shiro's login flow handles it.
        	user = AuthorizationInfoUtil.getLoginUser(username);
        }catch (OrgException e) {
			throw new AuthenticationException(e.getMessage());
		}
        if (user != null) {
        	// The checks run in order, and the first status that matches decides the exception. A
        	// user with any other status goes on to be authenticated.
        	if (UserStatus.LOCKED.getValue().equals(user.getStatus())) {
        		throw new LockedAccountException();
        	}
        	if (UserStatus.INACTIVE.getValue().equals(user.getStatus())) {
        		throw new InactiveException();
        	}
        	if (UserStatus.DISABLED.getValue().equals(user.getStatus())) {
        		throw new DisabledAccountException();
        	}
            if (UserStatus.EXPIRED.getValue().equals(user.getStatus())) {
                throw new ExpiredCredentialsException();
            }
        	// 获取权限信息
        	AuthorizationInfo info = AuthorizationInfoUtil.get(username);
        	AuthorizationInfoUtil.set(info);
            // The user object is carried along because the matcher compares against
            // getUser().getPassword().
            authenticationInfo = new ShiroAuthenticationInfo("run", user);
        } else {
            // A null user means the username is unknown.
            throw new UnknownAccountException();
        }
        return authenticationInfo;
    }
}
