// Stand-in for the AdColony SDK's AdColonyZone: a type only, handed to a request that is not filled.
package com.adcolony.sdk;

public class AdColonyZone {
}
