/*
 * Starts the Spring Boot application and supplies the beans the login code relies on: a Shiro
 * realm fitted with a RetryLimitCredentialsMatcher, a filter chain definition, a cache key
 * generator and an in-memory cache. PartyUserService later reaches the cache and the generator
 * through AppUtil.
 */
package com.lc.ibps;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;
import com.lc.ibps.auth.shiro.matcher.RetryLimitCredentialsMatcher;
import com.lc.ibps.auth.shiro.realm.ShiroRealm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.shiro.realm.Realm;
import org.apache.shiro.spring.web.config.DefaultShiroFilterChainDefinition;
import org.apache.shiro.spring.web.config.ShiroFilterChainDefinition;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}

	@Bean
	public Realm realm() {
		ShiroRealm realm = new ShiroRealm();
		realm.setCredentialsMatcher(new RetryLimitCredentialsMatcher());
		return realm;
	}

	@Bean
	public ShiroFilterChainDefinition shiroFilterChainDefinition() {
		DefaultShiroFilterChainDefinition definition = new DefaultShiroFilterChainDefinition();
		definition.addPathDefinition("/**", "anon");
		return definition;
	}

	@Bean
	public ICacheKeyGenerator cacheKeyGenerator() {
		// The key is wrapped unchanged, so generate("k").getDefKey() returns "k".
		return CacheKey::new;
	}

	@Bean
	public ICache<Object> cache() {
		// Entries stay in process memory until deleted and never expire, and ConcurrentHashMap
		// rejects a null key or value with a NullPointerException.
		Map<String, Object> map = new ConcurrentHashMap<>();
		return new ICache<Object>() {
			public void add(String key, Object value) {
				map.put(key, value);
			}

			public Object getByKey(String key) {
				return map.get(key);
			}

			public void delByKey(String key) {
				map.remove(key);
			}
		};
	}
}
