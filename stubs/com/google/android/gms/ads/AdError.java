// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad error. It carries
// nothing.
package com.google.android.gms.ads;

public class AdError {
}
