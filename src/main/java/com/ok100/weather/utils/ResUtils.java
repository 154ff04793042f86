/*
 * Splits data into fixed-size chunks, encrypts each chunk through NetUtils, and joins the results
 * with a separator between neighbours, so a receiver can split the output and handle the pieces
 * one at a time.
 */
package com.ok100.weather.utils;

import com.ok100.weather.net.NetUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ResUtils {

    /**
     * 用 PKCS#8 私钥分段 RSA 加密：每段至多 NetUtils.DEFAULT_BUFFERSIZE 字节，密文段之间以 NetUtils.DEFAULT_SPLIT 分隔
     */
    public static byte[] encryptByPrivateKeyForSpilt(byte[] data, byte[] key) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With chunk size N, 2N+1 bytes give three chunks (N, N and 1) and two separators, and
        // empty data gives an empty array. An exception from any chunk propagates, and the partial
        // output is never returned.
        for (int offset = 0; offset < data.length; offset += NetUtils.DEFAULT_BUFFERSIZE) {
            if (offset > 0) {
                out.write(NetUtils.DEFAULT_SPLIT);
            }
            byte[] part = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + NetUtils.DEFAULT_BUFFERSIZE));
            out.write(NetUtils.encryptByPrivateKey(part, key));
        }
        return out.toByteArray();
    }
}
