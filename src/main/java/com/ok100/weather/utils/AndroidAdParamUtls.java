/*
 * Reads device identifiers and network state: a Wi-Fi MAC address found by a method that depends
 * on the API level, a hashed Android ID, the smaller of two IMEIs, network availability and the
 * Wi-Fi IPv4 address. getMacFromHardware(Context) is the public entry point for the MAC and
 * dispatches to one of three private readers. Each reader returns null when it fails. The entry
 * point strips colons from the result and rejects one fixed value.
 */
package com.ok100.weather.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.gh.commonlib.MD5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * used for Get android device params info
 */
public class AndroidAdParamUtls {

	/**
	 * Returns null if the context, the Wi-Fi manager or the connection info is missing; a found
	 * address is upper-cased.
	 */
	private static String getMacDefault(Context context) {
		if (context == null) {
			return null;
		}
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return null;
		}
		WifiInfo info = null;
		// A failure in getConnectionInfo is swallowed and handled the same as having no info.
		try {
			info = wifi.getConnectionInfo();
		} catch (Exception e) {

		}
		if (info == null) {
			return null;
		}
		String mac = info.getMacAddress();

		if (!TextUtils.isEmpty(mac)) {
			mac = mac.toUpperCase(Locale.ENGLISH);
		}
		return mac;
	}

	/**
	 * Reads the first line of the wlan0 address file in sysfs; returns null when the file is
	 * missing or unreadable.
	 */
	private static String getMacAddress() {
		String macSerial = null;
		try (BufferedReader input = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
			macSerial = input.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return macSerial;
	}

	/**
	 * Looks only at the interface named wlan0, in any letter case. Returns null if there is no
	 * such interface, if its hardware address is null, or if enumeration throws.
	 */
	private static String getMacFromHardware() {
		try {

			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			Log.d("Utils", "all:" + all.size());
			for (NetworkInterface nif : all) {
				if (!nif.getName().equalsIgnoreCase("wlan0"))
					continue;

				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					return null;
				}
				Log.d("Utils", "macBytes:" + macBytes.length + "," + nif.getName());
				StringBuilder mac = new StringBuilder();
				for (byte b : macBytes) {

					// Each byte becomes two upper-case hex digits and a colon; for example, bytes
					// 0x0A and 0xFF give "0A:FF:", and the trailing colon is removed below.
					mac.append(String.format("%02X:", b));
				}

				if (mac.length() > 0) {
					mac.deleteCharAt(mac.length() - 1);
				}
				return mac.toString();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Only one reader runs for each API level: below M the WifiInfo address, from M up to N the
	 * sysfs file, and from N onward the interface list. If that reader fails, no other one is
	 * tried and null is returned.
	 */
	public static String getMacFromHardware(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			String macDefault = getMacDefault(context);
			if (macDefault != null) {
				Log.d("Utils", "android 5.0以前的方式获取mac" + macDefault);
				String result = macDefault.replaceAll(":", "");
				// The comparison uses the colon-free string and ignores case, so upper- and
				// lower-case forms of the fixed value are both rejected.
				if (!result.equalsIgnoreCase("020000000000"))
					return result;
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			String macAddress = getMacAddress();
			if (macAddress != null) {
				Log.d("Utils", "android 6~7 的方式获取的mac" + macAddress);
				String result = macAddress.replaceAll(":", "");
				if (!result.equalsIgnoreCase("020000000000"))
					return result;
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String macFromHardware = getMacFromHardware();
			if (macFromHardware != null) {
				Log.d("Utils", "android 7以后 的方式获取的mac" + macFromHardware);
				String result = macFromHardware.replaceAll(":", "");
				if (!result.equalsIgnoreCase("020000000000"))
					return result;
			}
		}
		Log.d("Utils", "没有获取到MAC");
		return null;
	}

	public static String getAndroidid(Context context) {
		// The ID passes through MD5.getMD5Str16 before it is returned.
		String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return MD5.getMD5Str16(androidId);
	}

	public static String getIMEI(Context context) {

		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei1 = "";
		String imei2 = "";
		try {
			// getImei(int) is looked up by reflection. If the method is absent or the call fails,
			// the catch falls back to getDeviceId.
			Method method = telManager.getClass().getMethod("getImei", int.class);
			imei1 = (String) method.invoke(telManager, 0);
			imei2 = (String) method.invoke(telManager, 1);
			// When both slots have an IMEI, the lexicographically smaller one wins, so slot order
			// doesn't matter: "861" and "355" give "355". If slot 1 is empty, slot 0 is returned
			// even when it is empty too.
			if (TextUtils.isEmpty(imei2)) {
				return imei1;
			} else {
				if (!TextUtils.isEmpty(imei1)) {
					if (imei1.compareTo(imei2) <= 0) {
						return imei1;
					} else {
						return imei2;
					}
				} else {
					return imei2;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return telManager.getDeviceId();
		}
	}

	/**
	 * Returns false when there is no active network; otherwise returns whether that network is
	 * available.
	 */
	public static boolean checkEnable(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * convert int ip address to string format
	 */
	public static String int2ip(int i) {
		return (i & 0xFF) + "." + (i >> 8 & 0xFF) + "." + (i >> 16 & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * get local ip address at android device
	 */
	public static String getLocalIpAddress(Context context) {
		try {
			WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
			return int2ip(mWifiInfo.getIpAddress());
		} catch (Exception e) {
			return "";
		}
	}

}
