// Stand-in for the Ogury Presage SDK entry point: no network; start keeps the api key it is given.
package io.presage;

import android.content.Context;

public class Presage {
    private static final Presage INSTANCE = new Presage();

    private String apiKey;
    private Context context;

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void start(String apiKey, Context context) {
        this.apiKey = apiKey;
        this.context = context.getApplicationContext();
    }
}
