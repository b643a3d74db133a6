// Stand-in for the Google Mobile Ads SDK, which is not served here: the error of an ad that
// failed to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
