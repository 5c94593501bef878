// Stand-in for React Native's ReadableArray: a list of bridge values handed over from JS.
package com.facebook.react.bridge;

public interface ReadableArray {
  int size();

  ReadableType getType(int index);

  ReadableArray getArray(int index);

  boolean getBoolean(int index);

  ReadableMap getMap(int index);

  double getDouble(int index);

  int getInt(int index);

  String getString(int index);
}
