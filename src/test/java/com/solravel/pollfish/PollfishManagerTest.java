/*
 * Drives the Pollfish survey module through play and checks survey events and callback lines in
 * the order they appear. EVENT and SURVEY are the fixed parts of each event's JSON, and RECEIVED
 * and NOT_ELIGIBLE are whole expected lines built from them.
 */
package com.solravel.pollfish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solravel.ads.AdBundles.assertLines;
import static com.solravel.ads.AdBundles.play;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PollfishManagerTest {

    private static final String M = "PollfishManagerAndroid";
    /**
     * Format with the event name; the event's other fields follow after the trailing comma.
     */
    private static final String EVENT = "{\"surveyEvent\":\"%s\",\"surveyProduct\":\"pollfish\",";
    /**
     * Survey details as reported here: the class name and zero for CPA, IR and LOI.
     */
    private static final String SURVEY = "\"surveyClass\":\"Pollfish\",\"surveyCPA\":0,\"surveyIR\":0,\"surveyLOI\":0";
    private static final String RECEIVED = "event onSurveyReceived " + String.format(EVENT, "onSurveyReceived")
            + "\"data\":{" + SURVEY + "}}";
    /**
     * Error line expected when Pollfish starts for a targeting without a userId.
     */
    private static final String NOT_ELIGIBLE = "event onSurveyError " + String.format(EVENT, "onSurveyError")
            + "\"errorCode\":0,\"error\":\"User not eligible\",\"data\":null}";

    @Test
    public void surveyIsReceivedShownCompletedAndRejected() throws Exception {
        // Targeting with a user receives a survey; the first show plays it to completion; the
        // second finds none; setTestMode receives another; hide cancels.
        String out = play(M,
                M + ".setTargeting({\"userId\": \"u1\", \"gender\": \"female\", \"yearOfBirth\": \"1990\"})",
                M + ".setTargeting({})",
                M + ".isAvailable()",
                M + ".show({})",
                M + ".isAvailable()",
                M + ".show({})",
                M + ".setTestMode({})",
                M + ".hide({})");
        assertLines(out, M + " constants {\"SURVEY_PRODUCT\":\"pollfish\"}",
                RECEIVED,
                M + ".isAvailable callback 1: [true]",
                "event onSurveyStarted " + String.format(EVENT, "onSurveyStarted") + "\"data\":null}",
                "event onSurveyCompleted " + String.format(EVENT, "onSurveyCompleted") + "\"data\":{" + SURVEY
                        + ",\"rewardName\":\"\",\"rewardValue\":0}}",
                "event onSurveyDismissed " + String.format(EVENT, "onSurveyDismissed") + "\"data\":null}",
                M + ".isAvailable callback 1: [false]",
                "event onSurveyError " + String.format(EVENT, "onSurveyError")
                        + "\"errorCode\":0,\"error\":\"No survey available\",\"data\":null}",
                "event onSurveyCancelled " + String.format(EVENT, "onSurveyCancelled") + "\"data\":null}");
        // The second targeting does not initialise again; the test mode does.
        assertThat(out, not(containsString("User not eligible")));
        // Splitting with limit -1 keeps a trailing empty piece, so the piece count minus one
        // counts occurrences: two pieces of text around two matches give 3 - 1 = 2.
        assertEquals(2, out.split(java.util.regex.Pattern.quote(RECEIVED), -1).length - 1);
    }

    @Test
    public void userWithoutIdIsNotEligibleAgainOnResume() throws Exception {
        // A targeting without a userId is answered only by the not-eligible error.
        assertLines(play(M + ".setTargeting({})"), NOT_ELIGIBLE);
        // The activity starts anew in the same app: its resume initialises Pollfish again.
        String out = play("");
        // The resume event precedes the repeated error, so the error follows from the resume.
        assertLines(out, "event onResume null", NOT_ELIGIBLE);
    }
}
