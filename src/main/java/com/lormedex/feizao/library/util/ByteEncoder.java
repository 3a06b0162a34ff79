package com.lormedex.feizao.library.util;

import android.util.Base64;

public class ByteEncoder {

    /** The bytes as Base64 text, on one line. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
