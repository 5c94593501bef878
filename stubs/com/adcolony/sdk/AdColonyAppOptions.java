// Stand-in for the AdColony SDK's AdColonyAppOptions: no options are set.
package com.adcolony.sdk;

public class AdColonyAppOptions {
}
