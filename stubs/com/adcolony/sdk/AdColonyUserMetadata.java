// Stand-in for the AdColony SDK's AdColonyUserMetadata: no metadata is set.
package com.adcolony.sdk;

public class AdColonyUserMetadata {
}
