/*
 * Reads the invite URL from the Invite singleton and passes it to JavaScript as an event rather
 * than as a return value.
 */
package com.solravel.invite;

import android.util.Log;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

public class InviteManager extends AffinityBaseModule {

    private static final String TAG = "InviteManager";
    private static final String REACT_CLASS = "InviteManagerAndroid";

    public InviteManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Object> getConstants() {
        // No constants are exported, and the map is returned empty.
        final Map<String, Object> constants = new HashMap<>();
        return constants;
    }

    /**
     * The result arrives as the hasFacebookInviteUrl event with an inviteUrl field. When the URL
     * is null no event is sent, so callers must not wait for one.
     */
    @ReactMethod
    public void getInviteUrl() {
        final String inviteUrl = Invite.getInstance().getInviteUrl();

        Log.d(TAG, "inviteUrl: " + inviteUrl);

        if (inviteUrl != null) {
            final WritableNativeMap params = new WritableNativeMap();
            params.putString("inviteUrl", inviteUrl);
            sendEvent("hasFacebookInviteUrl", params);
        }
    }

}
