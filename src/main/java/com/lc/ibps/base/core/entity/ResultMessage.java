/*
 * Immutable pair of a success flag and a message, which the login code returns.
 */
package com.lc.ibps.base.core.entity;

public record ResultMessage(boolean success, String message) {
}
