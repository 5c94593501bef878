// Stand-in for the AdColony SDK's AdColonyAdOptions: holds the user metadata of a request.
package com.adcolony.sdk;

public class AdColonyAdOptions {

    private AdColonyUserMetadata mUserMetadata;

    public AdColonyAdOptions setUserMetadata(AdColonyUserMetadata metadata) {
        mUserMetadata = metadata;
        return this;
    }
}
