/*
 * Lock modes whose string value is the lowercase name; get matches exactly, so "AUTO" or null
 * gives null.
 */
package com.lc.ibps.api.org.constant;

public enum LockMode {

	AUTO, MANUAL;

	public String getValue() {
		return name().toLowerCase();
	}

	public static LockMode get(String value) {
		for (LockMode mode : values()) {
			if (mode.getValue().equals(value)) {
				return mode;
			}
		}
		return null;
	}
}
