// Stand-in for the Facebook Audience Network SDK's Ad type: the common type of every ad handed to a listener.
package com.facebook.ads;

public interface Ad {
}
