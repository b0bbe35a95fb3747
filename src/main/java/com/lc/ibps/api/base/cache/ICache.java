/*
 * Minimal cache keyed by strings: store, read and delete one entry.
 */
package com.lc.ibps.api.base.cache;

public interface ICache<T> {

	void add(String key, T value);

	T getByKey(String key);

	void delByKey(String key);
}
