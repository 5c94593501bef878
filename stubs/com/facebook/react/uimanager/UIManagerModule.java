// Stand-in for React Native's UIManagerModule: makes, updates and commands the views that JS asks
// for through the view managers, keeps them by tag in the root view, and hands view events to JS.
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.JsonConvert;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class UIManagerModule extends ReactContextBaseJavaModule {

  private final Map<String, ViewManager> mViewManagers = new HashMap<>();
  private final ViewGroup mRootView;
  private final ThemedReactContext mThemedContext;
  private final EventDispatcher mEventDispatcher;
  private final Map<Integer, View> mTagsToViews = new LinkedHashMap<>();
  private final Map<Integer, ViewManager> mTagsToViewManagers = new HashMap<>();

  public UIManagerModule(
      ReactApplicationContext reactContext, List<ViewManager> viewManagers, ViewGroup rootView) {
    super(reactContext);
    for (ViewManager viewManager : viewManagers) {
      mViewManagers.put(viewManager.getName(), viewManager);
    }
    mRootView = rootView;
    mThemedContext = new ThemedReactContext(reactContext, rootView.getContext());
    mEventDispatcher = new EventDispatcher(reactContext);
  }

  @Override
  public String getName() {
    return "UIManager";
  }

  public EventDispatcher getEventDispatcher() {
    return mEventDispatcher;
  }

  /**
   * Runs at once on the calling thread, while React Native queues view operations for the UI
   * thread until the JS batch ends.
   */
  @ReactMethod
  public void createView(int tag, String className, int rootViewTag, @Nullable ReadableMap props) {
    ViewManager viewManager = mViewManagers.get(className);
    if (viewManager == null) {
      throw new IllegalViewOperationException("No ViewManager defined for class " + className);
    }
    View view = viewManager.createViewInstance(mThemedContext);
    view.setId(tag);
    mTagsToViews.put(tag, view);
    mTagsToViewManagers.put(tag, viewManager);
    updateProperties(viewManager, view, props);
    // Each view joins the root view directly, so all views are siblings; React Native attaches a
    // view only on a later setChildren or manageChildren.
    mRootView.addView(view);
  }

  @ReactMethod
  public void updateView(int tag, String className, @Nullable ReadableMap props) {
    updateProperties(mTagsToViewManagers.get(tag), resolveView(tag), props);
  }

  @ReactMethod
  public void dispatchViewManagerCommand(int tag, int commandId, @Nullable ReadableArray commandArgs) {
    View view = resolveView(tag);
    mTagsToViewManagers.get(tag).receiveCommand(view, commandId, commandArgs);
  }

  /** Lets go of every view when the React context goes away. */
  public void onCatalystInstanceDestroy() {
    for (Map.Entry<Integer, View> entry : mTagsToViews.entrySet()) {
      mTagsToViewManagers.get(entry.getKey()).onDropViewInstance(entry.getValue());
      mRootView.removeView(entry.getValue());
    }
    mTagsToViews.clear();
    mTagsToViewManagers.clear();
  }

  private View resolveView(int tag) {
    View view = mTagsToViews.get(tag);
    if (view == null) {
      throw new IllegalViewOperationException(
          "Trying to resolve view with tag " + tag + " which doesn't exist");
    }
    return view;
  }

  private void updateProperties(ViewManager viewManager, View view, @Nullable ReadableMap props) {
    if (props != null) {
      ReadableMapKeySetIterator keys = props.keySetIterator();
      while (keys.hasNextKey()) {
        String name = keys.nextKey();
        Method setter = findPropSetter(viewManager, name);
        if (setter != null) {
          setProp(viewManager, view, setter, JsonConvert.get(props, name));
        }
      }
    }
    viewManager.onAfterUpdateTransaction(view);
  }

  private static @Nullable Method findPropSetter(ViewManager viewManager, String name) {
    // Setters are searched anew for each prop, while React Native caches them per class.
    for (Method method : viewManager.getClass().getMethods()) {
      ReactProp prop = method.getAnnotation(ReactProp.class);
      if (prop != null && prop.name().equals(name) && !method.isBridge()) {
        method.setAccessible(true);
        return method;
      }
    }
    return null;
  }

  private static void setProp(ViewManager viewManager, View view, Method setter, @Nullable Object value) {
    ReactProp prop = setter.getAnnotation(ReactProp.class);
    Class<?> type = setter.getParameterTypes()[1];
    // React Native's ReactProp also gives null defaults to int, float and double setters; here
    // only booleans get one.
    if (value == null && type == boolean.class) {
      value = prop.defaultBoolean();
    }
    Object argument = JsonConvert.toArgument(value, type, viewManager.getName() + "." + prop.name());
    try {
      setter.invoke(viewManager, view, argument);
    } catch (InvocationTargetException e) {
      throw new JSApplicationIllegalArgumentException(
          "Error while updating property '" + prop.name() + "' of a view managed by: "
              + viewManager.getName() + ": " + e.getCause().getMessage(),
          e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
