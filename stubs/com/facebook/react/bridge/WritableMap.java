// Stand-in for React Native's WritableMap: a map of bridge values built in Java for JS.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface WritableMap extends ReadableMap {
  void putString(String key, @Nullable String value);

  void putInt(String key, int value);

  void putBoolean(String key, boolean value);

  void putDouble(String key, double value);

  void putMap(String key, @Nullable ReadableMap value);

  void merge(ReadableMap source);
}
