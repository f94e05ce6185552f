/*
 * Treats null, empty and whitespace-only strings alike as blank, returning true.
 */
package com.abc;

public class StringHelper {

    public static boolean isStringNullOrEmpty(String str) {
        if (null == str || str.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }

}
