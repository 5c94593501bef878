// Stand-in for React Native's Arguments: makes bridge maps and arrays.
package com.facebook.react.bridge;

import android.os.Bundle;

public class Arguments {

  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  public static WritableNativeArray createArray() {
    return new WritableNativeArray();
  }

  /** Strings, numbers, booleans, nulls and nested bundles (as maps) are taken over. */
  public static WritableNativeMap makeNativeMap(Bundle bundle) {
    WritableNativeMap map = new WritableNativeMap();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof Bundle) {
        value = makeNativeMap((Bundle) value);
      } else if (value instanceof Number) {
        value = ((Number) value).doubleValue();
      } else if (value != null && !(value instanceof String) && !(value instanceof Boolean)) {
        throw new IllegalArgumentException("Could not convert " + value.getClass());
      }
      map.mMap.put(key, value);
    }
    return map;
  }
}
