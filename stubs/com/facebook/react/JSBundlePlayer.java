// Part of the React Native stand-in, in place of the JS engine: plays a bundle of plain text, one
// bridge call a line, and prints to System.out what JS would get back.
//   Module.method(a, b, ...)  calls the @ReactMethod with the JSON arguments; each Callback
//                             parameter gets a callback printing "Module.method callback N: [...]"
//   Module                    prints "Module constants {...}"
//   sleep MS                  lets MS milliseconds pass on the main looper's and the wall clock
//   # ...                     is a comment; blank lines are skipped
// A bad line or an exception of the called method prints "error line N: MESSAGE".
package com.facebook.react;

import android.os.SystemClock;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationCausedNativeException;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.JsonConvert;
import com.facebook.react.bridge.NativeArgumentsParseException;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class JSBundlePlayer {

  private static final String SLEEP = "sleep ";

  private final String[] mLines;
  private int mNextLine;

  JSBundlePlayer(String bundle) {
    mLines = bundle.split("\n");
  }

  /** Plays the next bridge call of the bundle; false once there is none left. */
  boolean playNext(ReactContext reactContext) {
    while (mNextLine < mLines.length) {
      int lineNumber = ++mNextLine;
      String line = mLines[lineNumber - 1].trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      try {
        play(reactContext, line);
      } catch (JSApplicationCausedNativeException e) {
        printError(lineNumber, e);
      } catch (InvocationTargetException e) {
        printError(lineNumber, e.getCause());
      }
      return true;
    }
    return false;
  }

  private static void printError(int lineNumber, Throwable e) {
    String message = e.getMessage() != null ? e.getMessage() : e.toString();
    System.out.println("error line " + lineNumber + ": " + message);
  }

  private static void play(ReactContext reactContext, String line) throws InvocationTargetException {
    if (line.startsWith(SLEEP)) {
      sleep(parseMillis(line.substring(SLEEP.length()).trim()));
      return;
    }
    int open = line.indexOf('(');
    if (open < 0) {
      NativeModule module = findModule(reactContext, line);
      Object constants = module instanceof ReactContextBaseJavaModule
          ? ((ReactContextBaseJavaModule) module).getConstants()
          : null;
      System.out.println(line + " constants " + JsonConvert.toJson(constants));
      return;
    }
    String name = line.substring(0, open).trim();
    int dot = name.indexOf('.');
    if (dot < 0 || !line.endsWith(")")) {
      throw new NativeArgumentsParseException("Not a bridge call: " + line);
    }
    NativeModule module = findModule(reactContext, name.substring(0, dot));
    Method method = findMethod(module, name.substring(dot + 1));
    JSONArray arguments;
    try {
      arguments = new JSONArray("[" + line.substring(open + 1, line.length() - 1) + "]");
    } catch (JSONException e) {
      throw new NativeArgumentsParseException("Arguments of " + name + " are no JSON: " + e.getMessage());
    }
    invoke(name, module, method, arguments);
  }

  private static void invoke(String name, NativeModule module, Method method, JSONArray arguments)
      throws InvocationTargetException {
    Class<?>[] types = method.getParameterTypes();
    // Unlike the React Native bridge, which counts each Callback parameter as one JS argument,
    // this count leaves Callbacks out, and each Callback built below prints its arguments instead
    // of reaching JS.
    int expected = 0;
    for (Class<?> type : types) {
      if (type != Callback.class) {
        expected++;
      }
    }
    if (arguments.length() != expected) {
      throw new NativeArgumentsParseException(
          name + " got " + arguments.length() + " arguments, expected " + expected);
    }
    Object[] values = new Object[types.length];
    int argument = 0;
    int callback = 0;
    for (int i = 0; i < types.length; i++) {
      if (types[i] == Callback.class) {
        String prefix = name + " callback " + ++callback + ": ";
        values[i] = (Callback) args -> System.out.println(prefix + JsonConvert.toJson(args));
      } else {
        Object value = JsonConvert.fromJson(arguments.opt(argument++));
        values[i] = JsonConvert.toArgument(value, types[i], name + " argument " + argument);
      }
    }
    try {
      // The React Native bridge queues module calls onto its native modules thread; here the
      // method runs at once on the thread that plays the bundle.
      method.invoke(module, values);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private static NativeModule findModule(ReactContext reactContext, String moduleName) {
    NativeModule module = reactContext.getNativeModule(moduleName);
    if (module == null) {
      throw new JSApplicationIllegalArgumentException("No native module " + moduleName);
    }
    return module;
  }

  private static Method findMethod(NativeModule module, String methodName) {
    for (Method method : module.getClass().getMethods()) {
      if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
        method.setAccessible(true);
        return method;
      }
    }
    throw new JSApplicationIllegalArgumentException(
        "No method " + methodName + " in native module " + module.getName());
  }

  private static long parseMillis(String text) {
    try {
      return Long.parseLong(text);
    } catch (NumberFormatException e) {
      throw new NativeArgumentsParseException("sleep takes milliseconds, got " + text);
    }
  }

  private static void sleep(long millis) {
    SystemClock.sleep(millis);
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
