// Stand-in for the StartApp SDK's base Ad class.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
