/*
 * Hashes text with Shiro's SHA-256 hash and returns it as a hex string.
 */
package com.lc.ibps.base.core.encrypt;

import org.apache.shiro.crypto.hash.Sha256Hash;

public class EncryptUtil {

	public static String encryptSha256(String content) {
		return new Sha256Hash(content).toHex();
	}
}
