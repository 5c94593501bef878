// Stand-in for React Native's WritableNativeArray: here a plain Java list of bridge values.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements ReadableArray {

  final List<Object> mList = new ArrayList<>();

  @Override
  public int size() {
    return mList.size();
  }

  @Override
  public ReadableType getType(int index) {
    return JsonConvert.typeOf(mList.get(index));
  }

  @Override
  public ReadableArray getArray(int index) {
    return (ReadableArray) mList.get(index);
  }

  @Override
  public boolean getBoolean(int index) {
    return (Boolean) mList.get(index);
  }

  @Override
  public ReadableMap getMap(int index) {
    return (ReadableMap) mList.get(index);
  }

  @Override
  public double getDouble(int index) {
    return ((Number) mList.get(index)).doubleValue();
  }

  @Override
  public int getInt(int index) {
    return ((Number) mList.get(index)).intValue();
  }

  @Override
  public String getString(int index) {
    return (String) mList.get(index);
  }

  /**
   * React Native's WritableNativeArray also pushes strings, numbers, booleans, arrays and nulls;
   * this stub pushes only maps.
   */
  public void pushMap(ReadableMap map) {
    mList.add(map);
  }

  @Override
  public String toString() {
    return JsonConvert.toJson(this);
  }
}
