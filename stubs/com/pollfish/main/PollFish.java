// Stand-in for the Pollfish SDK entry point: no network; initWith offers one local survey and
// show/hide play it through the listeners, each call posted on the main looper.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.constants.UserProperties;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

public class PollFish {
    private static Activity sActivity;
    private static ParamsBuilder sParams;
    private static SurveyInfo sSurvey;
    private static boolean sShown;

    /**
     * Keeps the params and reports the survey: not available without an api key, user not
     * eligible without a request UUID, received otherwise.
     */
    public static void initWith(Activity activity, final ParamsBuilder params) {
        sActivity = activity;
        sParams = params;
        sSurvey = null;
        sShown = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (params != sParams) {
                    return;
                }
                if (isEmpty(params.apiKey)) {
                    if (params.surveyNotAvailableListener != null) {
                        params.surveyNotAvailableListener.onPollfishSurveyNotAvailable();
                    }
                } else if (isEmpty(params.requestUUID)) {
                    if (params.userNotEligibleListener != null) {
                        params.userNotEligibleListener.onUserNotEligible();
                    }
                } else {
                    sSurvey = new SurveyInfo("Pollfish", 0, 0, 0, "", 0);
                    if (params.receivedSurveyListener != null) {
                        params.receivedSurveyListener.onPollfishSurveyReceived(sSurvey);
                    }
                }
            }
        });
    }

    public static boolean isPollfishPresent() {
        return sSurvey != null;
    }

    /**
     * Opens the survey, then, as if the user answered it and closed the panel, completes and
     * closes it. Without a survey it reports that none is available.
     */
    public static void show() {
        final ParamsBuilder params = sParams;
        if (params == null || sShown) {
            return;
        }
        final SurveyInfo survey = sSurvey;
        if (survey == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (params.surveyNotAvailableListener != null) {
                        params.surveyNotAvailableListener.onPollfishSurveyNotAvailable();
                    }
                }
            });
            return;
        }
        sShown = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (params.openedListener != null) {
                    params.openedListener.onPollfishOpened();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (!sShown || params != sParams) {
                    return;
                }
                sSurvey = null;
                if (params.completedSurveyListener != null) {
                    params.completedSurveyListener.onPollfishSurveyCompleted(survey);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (!sShown || params != sParams) {
                    return;
                }
                sShown = false;
                if (params.closedListener != null) {
                    params.closedListener.onPollfishClosed();
                }
            }
        });
    }

    /**
     * Hiding a survey that was received and not completed is the user turning it down: the survey
     * is dropped and the rejected listener called, then the closed listener if it was shown.
     */
    public static void hide() {
        final ParamsBuilder params = sParams;
        if (params == null || sSurvey == null) {
            return;
        }
        final boolean wasShown = sShown;
        sSurvey = null;
        sShown = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (params.userRejectedSurveyListener != null) {
                    params.userRejectedSurveyListener.onUserRejectedSurvey();
                }
                if (wasShown && params.closedListener != null) {
                    params.closedListener.onPollfishClosed();
                }
            }
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The builder stores releaseMode, customMode, indicatorPosition, indicatorPadding and
     * userProperties, but nothing in this stub reads them, so no indicator is drawn and no user
     * data goes anywhere; the Pollfish SDK uses the position and padding to place its on-screen
     * indicator.
     */
    public static class ParamsBuilder {
        private final String apiKey;
        private boolean releaseMode;
        private boolean customMode;
        private Position indicatorPosition;
        private int indicatorPadding;
        private String requestUUID;
        private UserProperties userProperties;
        private PollfishReceivedSurveyListener receivedSurveyListener;
        private PollfishSurveyNotAvailableListener surveyNotAvailableListener;
        private PollfishCompletedSurveyListener completedSurveyListener;
        private PollfishUserNotEligibleListener userNotEligibleListener;
        private PollfishUserRejectedSurveyListener userRejectedSurveyListener;
        private PollfishOpenedListener openedListener;
        private PollfishClosedListener closedListener;

        public ParamsBuilder(String apiKey) {
            this.apiKey = apiKey;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            this.releaseMode = releaseMode;
            return this;
        }

        public ParamsBuilder customMode(boolean customMode) {
            this.customMode = customMode;
            return this;
        }

        public ParamsBuilder indicatorPosition(Position indicatorPosition) {
            this.indicatorPosition = indicatorPosition;
            return this;
        }

        public ParamsBuilder indicatorPadding(int indicatorPadding) {
            this.indicatorPadding = indicatorPadding;
            return this;
        }

        public ParamsBuilder requestUUID(String requestUUID) {
            this.requestUUID = requestUUID;
            return this;
        }

        public ParamsBuilder userProperties(UserProperties userProperties) {
            this.userProperties = userProperties;
            return this;
        }

        public ParamsBuilder pollfishReceivedSurveyListener(PollfishReceivedSurveyListener listener) {
            this.receivedSurveyListener = listener;
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            this.surveyNotAvailableListener = listener;
            return this;
        }

        public ParamsBuilder pollfishCompletedSurveyListener(PollfishCompletedSurveyListener listener) {
            this.completedSurveyListener = listener;
            return this;
        }

        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
            this.userNotEligibleListener = listener;
            return this;
        }

        public ParamsBuilder pollfishUserRejectedSurveyListener(PollfishUserRejectedSurveyListener listener) {
            this.userRejectedSurveyListener = listener;
            return this;
        }

        public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener listener) {
            this.openedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener) {
            this.closedListener = listener;
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}
