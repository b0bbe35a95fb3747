/*
 * Negates Spring's ObjectUtils.isEmpty, so null and zero-length strings count as empty.
 */
package com.lc.ibps.base.core.util;

import org.springframework.util.ObjectUtils;

public class BeanUtils {

	public static boolean isNotEmpty(Object object) {
		return !ObjectUtils.isEmpty(object);
	}
}
