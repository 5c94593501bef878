// Stand-in for the Facebook Audience Network SDK's AdChoicesView: a type only, nothing uses it.
package com.facebook.ads;

public class AdChoicesView {
}
