// Stand-in for the Pollfish SDK's PollfishCompletedSurveyListener callback interface.
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishCompletedSurveyListener {
    void onPollfishSurveyCompleted(SurveyInfo surveyInfo);
}
