/*
 * Record that wraps one string key, which getDefKey returns unchanged.
 */
package com.lc.ibps.api.base.cache;

public record CacheKey(String defKey) {

	public String getDefKey() {
		return defKey;
	}
}
