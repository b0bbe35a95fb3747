/*
 * Turns a raw string into a CacheKey and can be implemented as a lambda.
 */
package com.lc.ibps.api.base.cache;

public interface ICacheKeyGenerator {

	CacheKey generate(String key);
}
