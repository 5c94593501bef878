// Stand-in for the Pollfish SDK's PollfishUserRejectedSurveyListener callback interface.
package com.pollfish.interfaces;

public interface PollfishUserRejectedSurveyListener {
    void onUserRejectedSurvey();
}
