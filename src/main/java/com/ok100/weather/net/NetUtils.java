/*
 * Sends a request through HttpManager. getNet or getNetNoProgress wraps the caller's
 * HttpOnNextListener in a NetApi or NetApiNoProgress, whose getObservable lets the listener pick
 * the HttpPostService call. Before each call, getManager merges the caller's params with device,
 * app and login fields into one JSON object. It RSA-encrypts that object with a key read from
 * assets, Base64-encodes the result and sets it as the X-Data header. The headers are rebuilt on
 * every call and set before doHttpDeal runs.
 */
package com.ok100.weather.net;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.gh.commonlib.UuidUtils;
import com.gh.netlib.http.HttpManager;
import com.google.gson.JsonObject;
import com.ok100.weather.base.App;
import com.ok100.weather.utils.AppinfoUtils;
import com.ok100.weather.utils.SharePreferencesUtil;

import io.reactivex.Flowable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;

import retrofit2.Retrofit;

public class NetUtils {

    public static void getNet(Activity context, HashMap<String, String> params, HttpOnNextListener simpleOnNextListener) {
        // The anonymous NetApi leaves the endpoint choice to the listener; Retrofit builds the
        // HttpPostService proxy from the manager's Retrofit instance.
        getManager(context, params).doHttpDeal(new NetApi(simpleOnNextListener, context) {
            @Override
            public Flowable getObservable(Retrofit retrofit) {
                return simpleOnNextListener.onConnect(retrofit.create(HttpPostService.class));
            }
        });
    }

    public static void getNetNoProgress(Activity context, HashMap<String, String> params, HttpOnNextListener simpleOnNextListener) {
        getManager(context, params).doHttpDeal(new NetApiNoProgress(simpleOnNextListener, context) {
            @Override
            public Flowable getObservable(Retrofit retrofit) {
                return simpleOnNextListener.onConnect(retrofit.create(HttpPostService.class));
            }
        });
    }

    private static HttpManager getManager(Context context, HashMap<String, String> params) {
        HttpManager manager = HttpManager.getInstance();

        JsonObject jsonObject = new JsonObject();
        String api_private_key = getFromAssets("api_private_key.text");
        // Caller params go in first, so a caller key that matches a fixed field below, such as
        // token or timestamp, is overwritten, because addProperty replaces an existing member.
        for (String key : params.keySet()) {
            jsonObject.addProperty(key, params.get(key));
        }
        jsonObject.addProperty("device_id", UuidUtils.getPhoneSign(context));
        jsonObject.addProperty("os", "Android");
        jsonObject.addProperty("os_version", Build.VERSION.RELEASE);
        jsonObject.addProperty("device_name", "");
        // Falls back to an empty string when no token is stored in shared preferences.
        jsonObject.addProperty("token", (String) SharePreferencesUtil.get(context, "token", ""));
        // Milliseconds since the epoch, sent as a string.
        jsonObject.addProperty("timestamp", System.currentTimeMillis() + "");
        jsonObject.addProperty("is_rsa", "0");
        jsonObject.addProperty("version", "" + AppinfoUtils.getAppVersionName(context));
        String channel = App.getChannelName(context);
        // When the app has no channel name, the channel field is left out entirely rather than
        // sent empty.
        if (!TextUtils.isEmpty(channel)) {
            jsonObject.addProperty("channel", channel);
        }
        Log.e("os_version", AppinfoUtils.getAppVersionName(context) + "---" + channel);
        // the request parameters are RSA-encrypted and sent in the X-Data header
        HashMap<String, String> headers = new HashMap<>();
        String xData = "";
        // If key parsing or encryption throws, the exception is only printed: no X-Data entry is
        // added, and setHeaders still receives an empty xData.
        try {
            xData = encryptByPrivateKeyToBase64(jsonObject.toString().trim(), api_private_key);
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline; removing
            // them keeps the value on a single header line.
            xData = xData.replaceAll("\r|\n", "");
            headers.put("X-Data", xData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.setHeaders(headers, xData);
        return manager;
    }

    /**
     * Concatenates the asset's lines with no separator, so line breaks in the file are dropped;
     * returns an empty string if the asset can't be opened or read.
     */
    public static String getFromAssets(String fileName) {
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(App.getSelf().getResources().getAssets().open(fileName)))) {
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * RSA算法，加密密钥默认长度
     */
    public static final int DEFAULT_KEY_SIZE = 2048;
    /**
     * RSA 单次加密的最大明文长度
     */
    public static final int DEFAULT_BUFFERSIZE = (DEFAULT_KEY_SIZE / 8) - 11;
    /**
     * The key size works out to 2048 / 8 = 256 bytes per RSA block, and PKCS#1 padding takes 11 of
     * them, so DEFAULT_BUFFERSIZE is 245.
     */
    public static final byte[] DEFAULT_SPLIT = "#PART#".getBytes();
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    /**
     * ALGORITHOM 算法
     */
    public static final String RSA = "RSA";

    /**
     * Takes the key as raw PKCS#8 bytes and encrypts everything in one doFinal, so data must fit a
     * single RSA block or the cipher throws.
     */
    public static byte[] encryptByPrivateKey(byte[] data, byte[] key) throws Exception {
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        // 取得私钥
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }


    /**
     * Unlike encryptByPrivateKey, this expects the key as Base64 text of PKCS#8 bytes. It encrypts
     * the input in chunks of up to 117 bytes and concatenates the ciphertext blocks before
     * Base64-encoding them.
     */
    public static String encryptByPrivateKeyToBase64(String src, String key) throws Exception {
        byte[] decoded = Base64.decode(key.getBytes(), Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(decoded);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        // 取得私钥
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);

        // The length is counted in bytes of the platform default charset, not in characters, so
        // multi-byte text produces more chunks.
        int inputLen = src.getBytes().length;
        int offset = 0;
        byte[] cache;
        int i = 0;

        // encrypt in blocks of at most 117 bytes
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For a 300-byte input, chunks start at offsets 0, 117 and 234, with lengths 117, 117 and
        // 66. With a 2048-bit key each chunk yields 256 bytes, so 768 bytes go to Base64.
        while (inputLen - offset > 0) {
            if (inputLen - offset > 117) {
                cache = cipher.doFinal(src.getBytes(), offset, 117);
            } else {
                cache = cipher.doFinal(src.getBytes(), offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count, which is the same as adding 117 on
            // each pass.
            offset = i * 117;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return Base64.encodeToString(encryptedData, Base64.DEFAULT);
    }

}
