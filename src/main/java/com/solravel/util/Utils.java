package com.solravel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.UUID;

public class Utils {

  private static final String PREFS_NAME = "solravel";
  private static final String KEY_DEVICE_UUID = "device_uuid";
  private static final String KEY_INSTALL_TOKEN = "install_token";
  private static final String ALPHA_NUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

  private static final Random sRandom = new Random();

  public static String genAlphaNum(int length) {
    StringBuilder sb = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      sb.append(ALPHA_NUM.charAt(sRandom.nextInt(ALPHA_NUM.length())));
    }
    return sb.toString();
  }

  public static String getDeviceUuid(Context context) {
    return getStoredUuid(context, KEY_DEVICE_UUID);
  }

  public static String getInstallToken(Context context) {
    return getStoredUuid(context, KEY_INSTALL_TOKEN);
  }

  /**
   * The value is made on the first call and read back from the app's preferences afterwards.
   */
  private static synchronized String getStoredUuid(Context context, String key) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    String value = prefs.getString(key, null);
    if (value == null) {
      value = UUID.randomUUID().toString();
      prefs.edit().putString(key, value).apply();
    }
    return value;
  }

  /**
   * Share of the VM's maximum heap that is still available, in percent.
   */
  public static double getPercentageMemoryAvailable() {
    Runtime runtime = Runtime.getRuntime();
    long used = runtime.totalMemory() - runtime.freeMemory();
    return (runtime.maxMemory() - used) * 100.0 / runtime.maxMemory();
  }

  public static Exception customException(String message) {
    return new Exception(message);
  }
}
