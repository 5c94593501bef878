package com.solravel.ads;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Base manager of the ad views: passes the props and the commands from JS on to the view.
 */
public abstract class AdViewManager<T extends AdView> extends SimpleViewManager<T> {

    public static final int COMMAND_GET_NEXT = 1;
    public static final int COMMAND_TEAR_DOWN = 2;
    public static final int COMMAND_VISIBILITY_CHANGED = 3;
    public static final int COMMAND_ABORT_REQUEST = 4;
    public static final int COMMAND_FIRE_DEFAULT_ACTION = 5;

    private ReactApplicationContext mReactApplicationContext;

    public AdViewManager(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    public ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    @ReactProp(name = "placement")
    public void setPlacement(T view, String placement) {
        view.setPlacement(placement);
    }

    @ReactProp(name = "showTestAds")
    public void setShowTestAds(T view, Boolean showTestAds) {
        view.setShowTestAds(showTestAds);
    }

    @ReactProp(name = "keywords")
    public void setKeywords(T view, String keywords) {
        view.setKeywords(keywords);
    }

    @Override
    public void onAfterUpdateTransaction(T view) {
        super.onAfterUpdateTransaction(view);
        view.onPropertiesChanged();
    }

    @Override
    public @Nullable Map<String, Integer> getCommandsMap() {
        Map<String, Integer> commands = new HashMap<>();
        commands.put("getNext", COMMAND_GET_NEXT);
        commands.put("tearDown", COMMAND_TEAR_DOWN);
        commands.put("visibilityChanged", COMMAND_VISIBILITY_CHANGED);
        commands.put("abortRequest", COMMAND_ABORT_REQUEST);
        commands.put("fireDefaultAction", COMMAND_FIRE_DEFAULT_ACTION);
        return commands;
    }

    @Override
    public void receiveCommand(T view, int commandId, @Nullable ReadableArray args) {
        switch (commandId) {
            case COMMAND_GET_NEXT:
                view.getNext();
                break;
            case COMMAND_TEAR_DOWN:
                view.tearDown();
                break;
            case COMMAND_VISIBILITY_CHANGED:
                view.visibilityChanged(args.getBoolean(0));
                break;
            case COMMAND_ABORT_REQUEST:
                view.abortRequest();
                break;
            case COMMAND_FIRE_DEFAULT_ACTION:
                view.fireDefaultAction();
                break;
        }
    }

    @Override
    public @Nullable Map getExportedCustomDirectEventTypeConstants() {
        return AdEmitter.getDirectEventTypeMap();
    }

    @Override
    public void onDropViewInstance(T view) {
        super.onDropViewInstance(view);
        view.tearDown();
    }
}
