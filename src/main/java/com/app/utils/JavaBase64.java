package com.app.utils;

import android.util.Base64;

import java.io.IOException;

public class JavaBase64 {

    /**
     * Base64 解码；不是合法的 Base64 时抛出 IOException
     */
    public static byte[] decode(String str) throws IOException {
        try {
            return Base64.decode(str, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
