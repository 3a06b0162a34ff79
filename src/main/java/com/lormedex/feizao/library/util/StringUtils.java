package com.lormedex.feizao.library.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils {

    /**
     * The server encrypts the push address with AES/CBC/PKCS5Padding under this key and IV (the
     * UTF-8 bytes of each, 16 bytes: AES-128) and sends it as Base64 text.
     */
    public static final String PUSH_ADDRESS_KEY = "PushAddrKey2024!";

    public static final String PUSH_ADDRESS_IV = "PushAddrIv000000";

    private static final String PUSH_ADDRESS_CIPHER = "AES/CBC/PKCS5Padding";

    /** True for null, "" and text of whitespace only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The items joined with ","; "" for null or an empty list. */
    public static String listToString(List<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * Decrypts the Base64 text of an encrypted push address (see PUSH_ADDRESS_KEY) into its UTF-8
     * text. Text that does not decrypt throws IllegalArgumentException.
     */
    public static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance(PUSH_ADDRESS_CIPHER);
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(PUSH_ADDRESS_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(PUSH_ADDRESS_IV.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt the push address", e);
        }
    }
}
