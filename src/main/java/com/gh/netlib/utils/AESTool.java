/*
 * Encrypts form parameters. The map becomes a JSONObject string, then UTF-8 bytes, then AES in CBC
 * mode with PKCS5 padding, then Base64. Key and IV are fixed constants, so identical JSON text
 * always gives identical output. Any failure comes out as IllegalStateException.
 */
package com.gh.netlib.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC encoding of form parameters: the map as JSON, encrypted and Base64-encoded.
 */
public class AESTool {

    private static final String KEY = "ok100weather2020";
    private static final String IV = "0102030405060708";

    public static String encode(Map<String, String> params) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Both the key and IV strings are 16 UTF-8 bytes. A 16-byte key selects AES-128, and
            // the IV matches the 16-byte block size.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            byte[] sealed = cipher.doFinal(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 text on one line, without newline characters.
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
