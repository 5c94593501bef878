/*
 * Builds a YouAppi ad request from a React map of user properties. It always adds user_id and a
 * fixed "points" reward type, and sets gender and age only when their values can be used.
 */
package com.solravel.youappi;

import android.util.Log;

import com.facebook.react.bridge.ReadableMap;
import com.youappi.sdk.ads.YAAdRequest;

public class YAHelper {
  private static final String TAG = "YAHelper";

  public static YAAdRequest buildRequest(ReadableMap properties) {
    String userId = null;
    String gender = null;
    String age = null;
    // With null properties all three stay null, so user_id is added as null.
    if (properties != null) {
      userId = properties.getString("userId");
      gender = properties.getString("gender");
      age = properties.getString("age");
    }
    YAAdRequest request = new YAAdRequest()
      .addCustomParam("user_id", userId)
      .addCustomParam("reward_type", "points");

    // Matching is case-sensitive, so "Female" or any other value leaves gender unset.
    if ("female".equals(gender)) {
      request.setGender(YAAdRequest.Gender.Female);
    }
    else if ("male".equals(gender)){
      request.setGender(YAAdRequest.Gender.Male);
    }
    // Integer.parseInt(null) also throws NumberFormatException, so a missing age only logs a
    // warning. For example, "25" sets 25, while "25.5" leaves age unset.
    try {
      request.setAge(Integer.parseInt(age));
    } catch (NumberFormatException e) {
      Log.w(TAG, "Age passed to buildRequest not an integer!");
    }
    return request;
  }
}
