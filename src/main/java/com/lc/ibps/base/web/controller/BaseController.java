package com.lc.ibps.base.web.controller;

import com.lc.ibps.base.core.entity.ResultMessage;

import java.io.IOException;
import java.io.PrintWriter;

import com.fasterxml.jackson.databind.ObjectMapper;

public class BaseController {

	/**
	 * Serialises the ResultMessage to JSON with a fresh Jackson ObjectMapper and prints it to the
	 * writer without flushing.
	 */
	protected void writeResultMessage(PrintWriter writer, ResultMessage resultMessage) throws IOException {
		writer.print(new ObjectMapper().writeValueAsString(resultMessage));
	}
}
