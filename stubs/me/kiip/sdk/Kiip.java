// Stand-in for the Kiip SDK entry point: no network; sessions start at once and a saved moment
// gives a Poptart, each callback posted on the main looper.
package me.kiip.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class Kiip {
    private static Kiip sInstance;

    private final Application application;
    private final String appKey;
    private final String appSecret;
    private boolean testMode;
    private String userId;
    private OnContentListener onContentListener;

    private Kiip(Application application, String appKey, String appSecret) {
        this.application = application;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static void init(Application application, String appKey, String appSecret) {
        sInstance = new Kiip(application, appKey, appSecret);
    }

    public static Kiip getInstance() {
        return sInstance;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOnContentListener(OnContentListener listener) {
        this.onContentListener = listener;
    }

    public void startSession(final Callback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(Kiip.this, null);
            }
        });
    }

    /**
     * A non-empty moment gives a Poptart carrying its reward; an empty one fails.
     */
    public void saveMoment(final String momentId, final Callback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (momentId == null || momentId.isEmpty()) {
                    callback.onFailed(Kiip.this, new Exception("Invalid moment id"));
                } else {
                    callback.onFinished(Kiip.this, new Poptart(momentId));
                }
            }
        });
    }

    /**
     * Called once the user has claimed the poptart's reward.
     */
    void rewardClaimed(Poptart poptart) {
        if (onContentListener != null) {
            onContentListener.onContent(poptart.momentId, 1, poptart.transactionId, null);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface Callback {
        void onFinished(Kiip kiip, Poptart poptart);

        void onFailed(Kiip kiip, Exception exception);
    }

    public interface OnContentListener {
        void onContent(String momentId, int quantity, String transactionId, String signature);
    }
}
