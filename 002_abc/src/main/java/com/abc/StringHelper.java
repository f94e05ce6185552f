/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.abc;

public class StringHelper {

    public static boolean isStringNullOrEmpty(String str) {
		return null == str || "".equals(str.trim());
    }
}
