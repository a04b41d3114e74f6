/*
 * Hex digest helper: hashes the UTF-8 bytes with MessageDigest MD5 and writes each byte as two
 * lower-case hex digits.
 */
package com.quavivex.encrypt.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x formats a byte as its unsigned value, so -1 becomes ff and 10 becomes 0a;
                // 16 bytes give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so the checked exception is wrapped
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

}
