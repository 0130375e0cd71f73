// Stand-in for the Facebook Audience Network SDK's Ad type: a marker for any ad object.
package com.facebook.ads;

public interface Ad {
}
