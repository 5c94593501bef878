// Stand-in for the Pollfish SDK's survey description: plain values, no network.
package com.pollfish.classes;

/**
 * Returns the constructor's survey values unchanged through its getters; toString leaves out the
 * reward name and value.
 */
public class SurveyInfo {
    private final String surveyClass;
    private final int surveyCPA;
    private final int surveyIR;
    private final int surveyLOI;
    private final String rewardName;
    private final int rewardValue;

    public SurveyInfo(String surveyClass, int surveyCPA, int surveyIR, int surveyLOI, String rewardName, int rewardValue) {
        this.surveyClass = surveyClass;
        this.surveyCPA = surveyCPA;
        this.surveyIR = surveyIR;
        this.surveyLOI = surveyLOI;
        this.rewardName = rewardName;
        this.rewardValue = rewardValue;
    }

    public String getSurveyClass() {
        return surveyClass;
    }

    public int getSurveyCPA() {
        return surveyCPA;
    }

    public int getSurveyIR() {
        return surveyIR;
    }

    public int getSurveyLOI() {
        return surveyLOI;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    @Override
    public String toString() {
        return "SurveyInfo{" + surveyClass + ", CPA " + surveyCPA + ", IR " + surveyIR + ", LOI " + surveyLOI + "}";
    }
}
