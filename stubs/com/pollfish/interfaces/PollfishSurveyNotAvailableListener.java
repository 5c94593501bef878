// Stand-in for the Pollfish SDK's PollfishSurveyNotAvailableListener callback interface.
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
