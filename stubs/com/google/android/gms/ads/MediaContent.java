// Stand-in for the Google Mobile Ads SDK, which is not served here: the media of a native ad.
// It carries nothing.
package com.google.android.gms.ads;

public class MediaContent {
}
