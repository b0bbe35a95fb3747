/*
 * Mutable user record with public fields that Jackson fills from JSON; status holds lowercase
 * UserStatus values such as "locked".
 */
package com.lc.ibps.org.party.persistence.entity;

import java.util.Date;
import java.util.Set;

public class DefaultPartyUserPo {

	public String account;
	public String password;
	public String status;
	public Date passwordExpiry;
	public Set<String> roles;

	public String getPassword() {
		return password;
	}

	public String getStatus() {
		return status;
	}
}
