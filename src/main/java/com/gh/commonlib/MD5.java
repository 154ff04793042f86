/*
 * Hashes a string's UTF-8 bytes with MD5 and keeps part of the hex digest, so equal inputs always
 * give the same 16-character lowercase id.
 */
package com.gh.commonlib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * The middle 16 of the 32 hex digits of the MD5 digest.
     */
    public static String getMD5Str16(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints as "ff" and 10
                // as "0a", always two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
