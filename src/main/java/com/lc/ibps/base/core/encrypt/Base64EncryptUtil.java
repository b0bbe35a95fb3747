/*
 * Decodes standard Base64 text into a UTF-8 string; input that is not valid Base64 throws
 * IllegalArgumentException.
 */
package com.lc.ibps.base.core.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64EncryptUtil {

	public static String decrypt(String content) {
		return new String(Base64.getDecoder().decode(content), StandardCharsets.UTF_8);
	}
}
