/*
 * Converts between text, bytes, files and Base64 using android.util.Base64 with DEFAULT flags, so
 * encoded output contains line breaks and a trailing newline. encodeFile and decodeToFile chain
 * the file helpers with encode and decode. The file helpers copy data in chunks of CACHE_SIZE
 * bytes.
 */
package com.ok100.weather.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Base64Utils {

    private static final int CACHE_SIZE = 1024;

    /**
     * Encodes the UTF-8 bytes of source; the empty-string fallback is reached only if UTF-8 is
     * unsupported.
     */
    public static String encodeToString(String source) {
        try {
            return Base64.encodeToString(source.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decodeToString(String base64) {
        try {
            // The input is read as UTF-8, but the decoded bytes become a String in the platform
            // default charset.
            return new String(Base64.decode(base64.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * <p>
     * BASE64字符串解码为二进制数据
     * </p>
     * @param base64
     * @return
     * @throws Exception
     */
    public static byte[] decode(String base64) throws Exception {
        // Base64.decode throws IllegalArgumentException on malformed input, and that exception
        // propagates to the caller.
        return Base64.decode(base64.getBytes(), Base64.DEFAULT);
    }

    /**
     * <p>
     * 二进制数据编码为BASE64字符串
     * </p>
     * @param bytes
     * @return
     * @throws Exception
     */
    public static String encode(byte[] bytes) throws Exception {
        return new String(Base64.encode(bytes, Base64.DEFAULT));
    }

    /**
     * 将文件转成base64 字符串
     * @param path 文件路径
     */
    public static String encodeFile(String path) throws Exception {
        return encode(fileToByte(path));
    }

    /**
     * base64字符串转化成文件
     */
    public static void decodeToFile(String filePath, String base64Code) throws Exception {
        byteArrayToFile(decode(base64Code), filePath);
    }

    /**
     * 文件转化成字节数组
     */
    public static byte[] fileToByte(String filePath) throws Exception {
        // Returns an empty array, not null, when the file does not exist.
        byte[] data = new byte[0];
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
            byte[] cache = new byte[CACHE_SIZE];
            int nRead = 0;
            while ((nRead = in.read(cache)) != -1) {
                out.write(cache, 0, nRead);
                out.flush();
            }
            out.close();
            in.close();
            // Reading the bytes after close works because closing a ByteArrayOutputStream has no
            // effect.
            data = out.toByteArray();
        }
        return data;
    }

    /**
     * 字节数组转化成文件
     */
    public static void byteArrayToFile(byte[] bytes, String filePath) throws Exception {
        InputStream in = new ByteArrayInputStream(bytes);
        File destFile = new File(filePath);
        // Missing parent directories are created first; getParentFile is null for a bare file
        // name, so filePath needs a directory part.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        // createNewFile does nothing if the file already exists; the FileOutputStream below
        // truncates it either way.
        destFile.createNewFile();
        try (OutputStream out = new FileOutputStream(destFile)) {
            byte[] cache = new byte[CACHE_SIZE];
            int nRead = 0;
            while ((nRead = in.read(cache)) != -1) {
                out.write(cache, 0, nRead);
                out.flush();
            }
        }
        in.close();
    }
}
