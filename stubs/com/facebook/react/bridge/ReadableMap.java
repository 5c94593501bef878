// Stand-in for React Native's ReadableMap: a map of bridge values handed over from JS.
package com.facebook.react.bridge;

public interface ReadableMap {
  boolean hasKey(String name);

  String getString(String name);

  int getInt(String name);

  boolean getBoolean(String name);

  double getDouble(String name);

  ReadableType getType(String name);

  ReadableArray getArray(String name);

  ReadableMap getMap(String name);

  ReadableMapKeySetIterator keySetIterator();
}
