package com.app.utils;

public class StringUtil {

    /**
     * null、空串或只有空白字符时为 true
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }
}
