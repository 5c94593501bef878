// Stand-in for the Pollfish SDK's PollfishUserNotEligibleListener callback interface.
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
