package com.solravel.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

  private static final String TAG = "FileUtils";

  /**
   * Returns the text of the named asset, or null when it cannot be read.
   */
  public static String loadJSONAsset(String name, Context context) {
    try (InputStream in = context.getAssets().open(name)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      return out.toString("UTF-8");
    } catch (IOException e) {
      Log.w(TAG, "Could not read asset " + name + ": " + e.getMessage());
      return null;
    }
  }
}
