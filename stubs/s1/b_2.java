// Stand-in for the Google Mobile Ads SDK, which is not served here: the load callback of an
// interstitial, under the obfuscated names its callers use. a(error) is failed, b(ad) is loaded
// with an s1.a_2; both are empty and may be overridden.
package s1;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    public void a(LoadAdError error) {
    }

    public void b(Object ad) {
    }
}
