/*
 * Unchecked exception with no fields or constructors of its own.
 */
package com.lc.ibps.api.org.exception;

public class OrgException extends RuntimeException {
}
