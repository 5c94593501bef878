package com.solravel.util;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Converts React Native bridge values into plain Java collections. Null input yields null.
 */
public class ConversionUtils {

  /**
   * Convert the value stored under a key of a {@link ReadableMap} to a plain object,
   * recursing into nested maps and arrays.
   *
   * @param map The {@link ReadableMap}
   * @param key The key of the value we are converting
   *            within our {@link ReadableMap}
   */
  public static Object toObject(@Nullable ReadableMap map, String key) {
    if (map == null) {
      return null;
    }
    switch (map.getType(key)) {
      case Array:
        return toList(map.getArray(key));
      case Boolean:
        return map.getBoolean(key);
      case Map:
        return toMap(map.getMap(key));
      case Null:
        return null;
      case Number:
        // Numbers are always read as double. Whole values within int range come back as Integer,
        // so 3.0 gives 3, while 2.5 and 1e10 stay Double because casting 1e10 clamps to
        // Integer.MAX_VALUE and fails the equality check.
        double number = map.getDouble(key); // Can be int or double.
        int integer = (int) number;
        if (number == integer) {
          return integer;
        }
        return number;
      case String:
        return map.getString(key);
      default:
        throw new IllegalArgumentException(
          "Could not convert object with key: " + key + ".");
    }
  }

  public static Map<String, Object> toMap(@Nullable ReadableMap map) {
    if (map == null) {
      return null;
    }

    ReadableMapKeySetIterator iterator = map.keySetIterator();
    // Callers get null rather than an empty map, and so do nested empty maps reached through
    // toObject or toList.
    if (!iterator.hasNextKey()) {
      return null; // null for empty map
    }
    Map<String, Object> result = new HashMap<>();
    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      result.put(key, toObject(map, key));
    }
    return result;
  }

  /**
   * Recursively convert {@link ReadableArray} to {@link List}.
   *
   * @param array The {@link ReadableArray} to be transformed
   */
  public static List<Object> toList(@Nullable ReadableArray array) {
    if (array == null) {
      return null;
    }
    List<Object> list = new ArrayList<>(array.size());
    for (int i = 0; i < array.size(); i++) {
      switch (array.getType(i)) {
        case Array:
          list.add(toList(array.getArray(i)));
          break;
        case Boolean:
          list.add(array.getBoolean(i));
          break;
        case Map:
          list.add(toMap(array.getMap(i)));
          break;
        case Null:
          list.add(null);
          break;
        case Number:
          // Same int-or-double rule as toObject, applied to each element.
          double number = array.getDouble(i); // Can be int or double.
          int integer = (int) number;
          if (number == integer) {
            list.add(integer);
          } else {
            list.add(number);
          }
          break;
        case String:
          list.add(array.getString(i));
          break;
        default:
          throw new IllegalArgumentException("Could not convert object with index: " + i + ".");
      }
    }
    return list;
  }

  /**
   * Only top-level String elements are compared, and nested lists are not searched. A null list
   * throws NullPointerException.
   */
  public static boolean containsString(List<Object> list, String search) {
    for (Object item : list) {
      if (item instanceof String && item.equals(search)) {
        return true;
      }
    }
    return false;
  }
}
