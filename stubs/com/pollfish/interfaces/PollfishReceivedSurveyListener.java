// Stand-in for the Pollfish SDK's PollfishReceivedSurveyListener callback interface.
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishReceivedSurveyListener {
    void onPollfishSurveyReceived(SurveyInfo surveyInfo);
}
