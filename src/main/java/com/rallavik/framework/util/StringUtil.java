/*
 * Null-safe emptiness check: true for null or a zero-length string, but false for a string of
 * whitespace.
 */
package com.rallavik.framework.util;

public class StringUtil{
	public static boolean isNullOrEmpty(String str){
		return str==null||str.isEmpty();
	}
}
