// Part of the React Native stand-in (no counterpart in React Native): converts between bridge
// values and org.json, and bridge values into the parameter types of Java methods.
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

public class JsonConvert {

  /** The JSON text of a bridge value, a Java map, list, array or plain value. */
  public static String toJson(@Nullable Object value) {
    Object json = toJsonValue(value);
    String text;
    try {
      text = json instanceof String ? JSONObject.quote((String) json)
          : json instanceof Number ? JSONObject.numberToString((Number) json)
          : String.valueOf(json);
    } catch (JSONException e) {
      throw new JSApplicationIllegalArgumentException(e.getMessage(), e);
    }
    // org.json writes "/" as "\/"; both are the same JSON, the plain one reads better.
    return text.replace("\\/", "/");
  }

  private static Object toJsonValue(@Nullable Object value) {
    if (value == null) {
      return JSONObject.NULL;
    }
    if (value instanceof WritableNativeMap) {
      return toJsonValue(((WritableNativeMap) value).mMap);
    }
    if (value instanceof WritableNativeArray) {
      return toJsonValue(((WritableNativeArray) value).mList);
    }
    if (value instanceof Object[]) {
      return toJsonValue(Arrays.asList((Object[]) value));
    }
    try {
      if (value instanceof Map) {
        JSONObject object = new JSONObject();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
          object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
        }
        return object;
      }
      if (value instanceof Iterable) {
        JSONArray array = new JSONArray();
        for (Object item : (Iterable<?>) value) {
          array.put(toJsonValue(item));
        }
        return array;
      }
    } catch (JSONException e) {
      throw new JSApplicationIllegalArgumentException(e.getMessage(), e);
    }
    if (value instanceof Boolean || value instanceof Number || value instanceof String) {
      return value;
    }
    return value.toString();
  }

  /** A JSON value (as org.json parses it) as a bridge value; numbers become Double. */
  public static @Nullable Object fromJson(@Nullable Object json) {
    if (json == null || json == JSONObject.NULL) {
      return null;
    }
    if (json instanceof JSONObject) {
      JSONObject object = (JSONObject) json;
      WritableNativeMap map = new WritableNativeMap();
      Iterator<String> keys = object.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        map.mMap.put(key, fromJson(object.opt(key)));
      }
      return map;
    }
    if (json instanceof JSONArray) {
      JSONArray jsonArray = (JSONArray) json;
      WritableNativeArray array = new WritableNativeArray();
      for (int i = 0; i < jsonArray.length(); i++) {
        array.mList.add(fromJson(jsonArray.opt(i)));
      }
      return array;
    }
    if (json instanceof Number) {
      return ((Number) json).doubleValue();
    }
    return json;
  }

  /** The raw bridge value under a key of a map. */
  public static @Nullable Object get(ReadableMap map, String key) {
    return ((WritableNativeMap) map).mMap.get(key);
  }

  static ReadableType typeOf(@Nullable Object value) {
    if (value == null) {
      return ReadableType.Null;
    }
    if (value instanceof Boolean) {
      return ReadableType.Boolean;
    }
    if (value instanceof Number) {
      return ReadableType.Number;
    }
    if (value instanceof String) {
      return ReadableType.String;
    }
    if (value instanceof ReadableMap) {
      return ReadableType.Map;
    }
    return ReadableType.Array;
  }

  /**
   * A bridge value as an argument of the given parameter type: a number becomes int, double or
   * float as the parameter asks. Raises JSApplicationIllegalArgumentException when it does not fit.
   */
  public static @Nullable Object toArgument(@Nullable Object value, Class<?> type, String what) {
    if (value == null) {
      if (!type.isPrimitive()) {
        return null;
      }
    } else if (value instanceof Number && (type == int.class || type == Integer.class)) {
      return ((Number) value).intValue();
    } else if (value instanceof Number && (type == double.class || type == Double.class)) {
      return ((Number) value).doubleValue();
    } else if (value instanceof Number && (type == float.class || type == Float.class)) {
      return ((Number) value).floatValue();
    } else if (value instanceof Boolean && type == boolean.class) {
      return value;
    } else if (type.isInstance(value)) {
      return value;
    }
    throw new JSApplicationIllegalArgumentException(
        what + ": expected " + type.getSimpleName() + ", got " + toJson(value));
  }
}
