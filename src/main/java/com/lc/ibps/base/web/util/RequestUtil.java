/*
 * Reads one request parameter as a string, or null when it is absent.
 */
package com.lc.ibps.base.web.util;

import javax.servlet.http.HttpServletRequest;

public class RequestUtil {

	public static String getString(HttpServletRequest request, String key) {
		return request.getParameter(key);
	}
}
