/*
 * Abstract base for one ad request bridged to React Native JavaScript. It holds the JS callbacks,
 * the native lifecycle flags, a random token, the creation time and an event emitter. The
 * constructor stamps the token and creation time. request() arms a timeout that can reject the
 * load. resolve() or reject() answers the load at most once, and showSucceeded() or showFailed()
 * answers the show decision. The status predicates combine the flags with the instance's age to
 * decide whether it can still be used.
 */
package com.solravel.ads;

import android.util.Log;

import com.solravel.util.Utils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AdInstance {
	private static final String TAG = "AdInstance";
	/**
	 * Milliseconds, so 7200000 is two hours; isDegenerate compares the instance's age against this
	 * through getMaxRequestAge.
	 */
	private static final int MAX_REQUEST_AGE = 7200000;

	public static final String REJECT_REASON_MISSINGUNIT = "missing placement";
	public static final String REJECT_REASON_SHOWING = "is showing";
	public static final String REJECT_REASON_NOFILL = "no fill";
	public static final String REJECT_REASON_FAIL = "failed";
	public static final String REJECT_REASON_NO_NETWORK = "no network";
	public static final String REJECT_REASON_REMOVE = "removed";
	public static final String REJECT_REASON_TIMEOUT = "timed out";
	public static final String REJECT_REASON_SKIP = "skipped";
	public static final String REJECT_REASON_INPROGRESS = "in progress";
	public static final String REJECT_REASON_CANCEL = "cancelled";
	public static final String REJECT_REASON_NOADAPTER = "missing adapter";
	public static final String REJECT_REASON_WARMUP = "warming up";
	public static final String REJECT_REASON_NOTREADY = "not available";

	public String mediator;
	public String mediationKey;
	public String placementKey;
	public String placement;
	public String activity;

	// Js interactions
	public Callback onReject;
	public Callback onResolve;
	public Callback onShowDecision;

	// Native interactions
	public boolean isLoaded = false;
	public boolean didFail = false;
	public boolean didExpire = false;
	public boolean didFailShow = false;
	public boolean wasRevoked = false;
	public boolean wasPresented = false;
	public boolean wasDismissed = false;
	public boolean wasClicked = false;
	public boolean didLeaveApp = false;
	public boolean wasRewarded = false;

	public boolean isRewardable = false;
	public boolean testMode = false;

	private String mToken;
	private String mAdType;
	private String mAdNetwork;
	private Date mCreated;
	private Timer mRequestTimer;
	private AdEmitter mAdEmitter;
	/**
	 * Zero means unset; getTimeout then falls back to REJECT_TIMEOUT.
	 */
	private int mRejectTimeout = 0;

	private static final int REJECT_TIMEOUT = 4000;


	public void setTimeout(int timeout) {
		mRejectTimeout = timeout;
	}

	public int getTimeout() {
		// Any value at or below zero falls back to 4000 ms, e.g. setTimeout(0) gives 4000 and
		// setTimeout(2500) gives 2500.
		return mRejectTimeout <= 0 ? REJECT_TIMEOUT : mRejectTimeout;
	}

	public Date getCreation() {
		return mCreated;
	}

	public String getToken() {
		return mToken;
	}

	public AdEmitter getEmitter() {
		// Copies the current public fields into the emitter on every call, so values assigned
		// after construction are reflected in what it reports.
		mAdEmitter.setActivity(activity);
		mAdEmitter.setMediator(mediator);
		mAdEmitter.setMediationKey(mediationKey);
		mAdEmitter.setAdType(mAdType);
		mAdEmitter.setAdNetwork(mAdNetwork);
		mAdEmitter.setPlacementKey(placementKey);
		mAdEmitter.setPlacement(placement);
		mAdEmitter.setAdToken(mToken);
		mAdEmitter.setTestMode(testMode);
		return mAdEmitter;
	}

	public AdInstance(ReactApplicationContext context, String adType, String adNetwork) {
		mAdEmitter = new AdEmitter(context);
		// Sixteen characters from Utils.genAlphaNum; this token is what resolve and showSucceeded
		// pass back to JS.
		mToken = Utils.genAlphaNum(16);
		mAdNetwork = adNetwork;
		mCreated = new Date();
		mAdType = adType;
	}

	public void request() {
		if (mRequestTimer == null) {
			mRequestTimer = new Timer();
			// Only one timeout timer runs per instance; a repeat call while it is pending adds no
			// second deadline. The task runs on the Timer's own thread, rejects only if nothing
			// has loaded by then, and ends that thread.
			mRequestTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (!isLoaded) {
						reject(REJECT_REASON_TIMEOUT);
					}
					mRequestTimer.cancel();
					mRequestTimer = null;
				}
			}, getTimeout());
		}
	}

	/**
	 * Clearing both callbacks makes resolve and reject mutually exclusive: once one has run, a
	 * later timeout reject or a second resolve finds null and does nothing.
	 */
	public synchronized void resolve() {
		if (onResolve != null) {
			Log.d(TAG, "Resolved " + placement + " " + mToken);

			onResolve.invoke(getToken());
			onResolve = null;
			onReject = null;
		}
	}

	/**
	 * Exceptions from the JS callback are caught here, so both callbacks are still cleared even if
	 * invoke throws.
	 */
	public synchronized void reject(String reason) {
		if (onReject != null) {
			Log.d(TAG, "Rejected " + placement + " " + mToken);
			try {
				onReject.invoke(reason);
			} catch (Exception e) {
				e.printStackTrace();
			}
			onReject = null;
			onResolve = null;
		}
	}

	public void showSucceeded() {
		if (onShowDecision != null) {
			Log.d(TAG, "Return show success for " + placement);
			try {
				onShowDecision.invoke(mToken);
			} catch (Exception e) {
				e.printStackTrace();
			}
			onShowDecision = null;
		}
	}

	public void showFailed() {
		showFailed(null);
	}

	/**
	 * JS gets a null token as the failure signal, and the reason is only logged. didFailShow is
	 * set even when no decision was pending, which makes isDegenerate true.
	 */
	public void showFailed(String reason) {
		if (onShowDecision != null) {
			Log.d(TAG, "Return show fail for " + placement + ": " + reason);
			try {
				onShowDecision.invoke((String) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			onShowDecision = null;
		}
		didFailShow = true;
	}

	public boolean showDecisionWasMade() {
		return onShowDecision == null;
	}

	public boolean showDecisionPending() {
		return onShowDecision != null;
	}

	public int getMaxRequestAge() {
		return MAX_REQUEST_AGE;
	}

	/**
	 * Clears callbacks and lifecycle flags only; the token, creation time, isRewardable, testMode
	 * and any pending timer stay, so age still counts from construction.
	 */
	public void reset() {
		onResolve = null;
		onReject = null;
		onShowDecision = null;

		isLoaded = false;
		didFail = false;
		didExpire = false;
		didFailShow = false;
		wasPresented = false;
		wasDismissed = false;
		wasRevoked = false;
		wasClicked = false;
		didLeaveApp = false;
		wasRewarded = false;
	}

	public boolean isDegenerate() {
		// An instance created two hours and one millisecond ago has cacheDuration 7200001, which
		// exceeds 7200000, so it counts as expired.
		long cacheDuration = new Date().getTime() - mCreated.getTime();
		boolean cacheExpired = cacheDuration > getMaxRequestAge();

		return didFail || didExpire || didFailShow || wasRevoked || cacheExpired;
	}

	public boolean isReady() {
		return isLoaded && !wasPresented;
	}

	public boolean isCompleted() {
		// A rewardable ad completes only once it is both dismissed and rewarded, whereas any other
		// ad completes on dismissal alone.
		return isRewardable ? (wasDismissed && wasRewarded) : wasDismissed;
	}

	public boolean isOutOfService() {
		// True when the instance is either broken or stale, or has finished its full show cycle.
		return isDegenerate() || isCompleted();
	}
}
