/*
 * Resolves ad option values from two React Native maps, with a writable override map layered over
 * a read-only defaults map. setDefaults keeps the caller's map by reference; applyOverrides and
 * the put methods write into the override map, creating it on first use, and invalidateOverrides
 * drops it so reads fall back to defaults. Each getter checks overrides, then defaults, then
 * returns null, 0 or false.
 */
package com.solravel.ads;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class AdOptions {
    private static final String TAG = "AdOptions";

    // Global setup options
    public static final String SETUP_APP_TOKEN = "appToken";
    public static final String SETUP_DISTRIBUTOR_ID = "distributorId";

    public static final String OPT_AUTO_SHOW = "autoShow";
    public static final String OPT_SHOW_TEST_ADS = "showTestAds";
    public static final String OPT_PLACEMENT_ID = "placement";

    // Targeting options
    public static final String TARGETING_USER_ID = "userId";
    public static final String TARGETING_AGE = "age";
    public static final String TARGETING_GENDER = "gender";
    public static final String TARGETING_YEAR_OF_BIRTH = "yearOfBirth";
    public static final String TARGETING_ZIP_CODE = "zipCode";
    public static final String TARGETING_KEYWORDS = "keywords";

    private ReadableMap mDefaults;
    /**
     * Stays null until a write needs it; null means no overrides are in effect.
     */
    private WritableMap mOverrides;

    /**
     * Set the default options.
     */
    public void setDefaults(ReadableMap defaults) {
        mDefaults = defaults;
    }

    /**
     * Apply overrides. Any key present in overrides will
     * take precedence over defaults.
     */
    public void applyOverrides(ReadableMap overrides) {
        ensureOverrides();
        // Keys from overrides replace same-named keys here, while keys written earlier and absent
        // from overrides stay until invalidateOverrides.
        mOverrides.merge(overrides);
    }

    /**
     * Clear any overrides.
     */
    public void invalidateOverrides() {
        // Dropping the map rather than emptying it lets the next write create a fresh one through
        // ensureOverrides.
        mOverrides = null;
    }

    private void ensureOverrides() {
        if (mOverrides == null) {
            mOverrides = new WritableNativeMap();
        }
    }

    // ---- Getters (check overrides first, then defaults) ----

    private String resolveStringOption(String key) {
        // A key present in overrides wins even when defaults also has it: defaults placement "a"
        // with override "b" yields "b".
        if (mOverrides != null && mOverrides.hasKey(key)) {
            return mOverrides.getString(key);
        }
        if (mDefaults != null && mDefaults.hasKey(key)) {
            return mDefaults.getString(key);
        }

        return null;
    }

    private int resolveIntOption(String key) {
        if (mOverrides != null && mOverrides.hasKey(key)) {
            return mOverrides.getInt(key);
        }
        if (mDefaults != null && mDefaults.hasKey(key)) {
            return mDefaults.getInt(key);
        }

        // A missing key yields 0, so callers cannot tell an absent option from an explicit 0.
        return 0;
    }

    private Boolean resolveBooleanOption(String key) {
        if (mOverrides != null && mOverrides.hasKey(key)) {
            return mOverrides.getBoolean(key);
        }
        if (mDefaults != null && mDefaults.hasKey(key)) {
            return mDefaults.getBoolean(key);
        }

        // A missing key yields false rather than null, so autoShow and isTesting can unbox the
        // result directly.
        return false;
    }

    // ---- Override setters ----

    public void putString(String key, String value) {
        ensureOverrides();
        mOverrides.putString(key, value);
    }

    public void putInt(String key, int value) {
        ensureOverrides();
        mOverrides.putInt(key, value);
    }

    public void putBoolean(String key, Boolean value) {
        ensureOverrides();
        mOverrides.putBoolean(key, value);
    }

    // ---- Public getters with override support ----

    public String getString(String key) {
        return resolveStringOption(key);
    }

    public int getInt(String key) {
        return resolveIntOption(key);
    }

    public Boolean getBoolean(String key) {
        return resolveBooleanOption(key);
    }

    public boolean autoShow() {
        return resolveBooleanOption(OPT_AUTO_SHOW);
    }

    public boolean isTesting() {
        return resolveBooleanOption(OPT_SHOW_TEST_ADS);
    }

    public String getPlacement() {
        return resolveStringOption(OPT_PLACEMENT_ID);
    }
}
