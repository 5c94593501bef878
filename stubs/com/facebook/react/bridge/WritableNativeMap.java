// Stand-in for React Native's WritableNativeMap: here a plain Java map of bridge values (null,
// Boolean, Number, String, WritableNativeMap, WritableNativeArray) that keeps insertion order.
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class WritableNativeMap implements WritableMap {

  final Map<String, Object> mMap = new LinkedHashMap<>();

  @Override
  public boolean hasKey(String name) {
    return mMap.containsKey(name);
  }

  @Override
  public String getString(String name) {
    return (String) mMap.get(name);
  }

  @Override
  public int getInt(String name) {
    // A missing key ends in a NullPointerException here, where React Native's map throws
    // NoSuchKeyException.
    return ((Number) mMap.get(name)).intValue();
  }

  @Override
  public boolean getBoolean(String name) {
    return (Boolean) mMap.get(name);
  }

  @Override
  public double getDouble(String name) {
    return ((Number) mMap.get(name)).doubleValue();
  }

  @Override
  public ReadableType getType(String name) {
    // A missing key gives Null here, where React Native's map throws NoSuchKeyException.
    return JsonConvert.typeOf(mMap.get(name));
  }

  @Override
  public ReadableArray getArray(String name) {
    return (ReadableArray) mMap.get(name);
  }

  @Override
  public ReadableMap getMap(String name) {
    return (ReadableMap) mMap.get(name);
  }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = mMap.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override
      public String nextKey() {
        return keys.next();
      }
    };
  }

  @Override
  public void putString(String key, @Nullable String value) {
    mMap.put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    mMap.put(key, value);
  }

  @Override
  public void putBoolean(String key, boolean value) {
    mMap.put(key, value);
  }

  @Override
  public void putDouble(String key, double value) {
    mMap.put(key, value);
  }

  @Override
  public void putMap(String key, @Nullable ReadableMap value) {
    mMap.put(key, value);
  }

  @Override
  public void merge(ReadableMap source) {
    mMap.putAll(((WritableNativeMap) source).mMap);
  }

  @Override
  public String toString() {
    return JsonConvert.toJson(this);
  }
}
