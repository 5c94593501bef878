// Stand-in for React Native's HeadlessJsTaskConfig: names a JS task and the data it runs with.
package com.facebook.react.jstasks;

import com.facebook.react.bridge.WritableMap;

public class HeadlessJsTaskConfig {

  private final String mTaskKey;
  private final WritableMap mData;
  private final long mTimeout;
  private final boolean mAllowedInForeground;

  public HeadlessJsTaskConfig(String taskKey, WritableMap data) {
    this(taskKey, data, 0, false);
  }

  public HeadlessJsTaskConfig(String taskKey, WritableMap data, long timeout, boolean allowedInForeground) {
    mTaskKey = taskKey;
    mData = data;
    mTimeout = timeout;
    mAllowedInForeground = allowedInForeground;
  }

  public String getTaskKey() {
    return mTaskKey;
  }

  public WritableMap getData() {
    return mData;
  }

  public long getTimeout() {
    return mTimeout;
  }

  public boolean isAllowedInForeground() {
    return mAllowedInForeground;
  }
}
