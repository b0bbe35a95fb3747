/*
 * Wraps a request so that getParameter reads from the given map rather than from the original
 * request.
 */
package com.lc.ibps.base.web.request.wrapper;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class ParameterRequestWrapper extends HttpServletRequestWrapper {

	private Map<String, Object> params;

	public ParameterRequestWrapper(HttpServletRequest request, Map<String, Object> params) {
		super(request);
		this.params = params;
	}

	@Override
	public String getParameter(String name) {
		Object value = params.get(name);
		// A String array yields its first element, and an empty array throws; any other non-String
		// value fails the cast, and a missing name gives null.
		return value instanceof String[] values ? values[0] : (String) value;
	}
}
