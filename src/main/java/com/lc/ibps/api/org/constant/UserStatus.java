/*
 * Account states whose string value is the lowercase constant name, e.g. "locked".
 */
package com.lc.ibps.api.org.constant;

public enum UserStatus {

	ACTIVE, LOCKED, INACTIVE, DISABLED, EXPIRED;

	public String getValue() {
		return name().toLowerCase();
	}
}
