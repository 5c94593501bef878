package com.solravel.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records named app events with the time they happened.
 */
public class NativeLogger {

    private static final String TAG = "NativeLogger";

    private static NativeLogger sInstance;

    private final List<Entry> mEntries = new ArrayList<>();

    public static synchronized NativeLogger getInstance() {
        if (sInstance == null) {
            sInstance = new NativeLogger();
        }
        return sInstance;
    }

    public synchronized void log(String name) {
        mEntries.add(new Entry(name, System.currentTimeMillis()));
        Log.d(TAG, name);
    }

    public synchronized List<Entry> getEntries() {
        return new ArrayList<>(mEntries);
    }

    public static class Entry {
        public final String name;
        public final long time;

        Entry(String name, long time) {
            this.name = name;
            this.time = time;
        }
    }
}
