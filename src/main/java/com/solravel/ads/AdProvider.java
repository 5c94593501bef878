package com.solravel.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Initialisation state of each ad product, keyed by its short name. A product that never said it
 * must initialise counts as initialised.
 */
public class AdProvider {

    private static final int INITIALIZING = 0, INITIALIZED = 1, FAILED = 2;

    private static final Map<String, Integer> sStates = new HashMap<>();

    public static void setMustInitialize(String product) {
        sStates.put(product, INITIALIZING);
    }

    public static void setDidInitialize(String product) {
        sStates.put(product, INITIALIZED);
    }

    public static void setFailedToInitialize(String product) {
        sStates.put(product, FAILED);
    }

    public static boolean isInitializing(String product) {
        return Integer.valueOf(INITIALIZING).equals(sStates.get(product));
    }

    public static boolean didInitialize(String product) {
        Integer state = sStates.get(product);
        return state == null || state == INITIALIZED;
    }
}
