// Stand-in for the Google Mobile Ads SDK, which is not served here: the interstitial ad, under
// the obfuscated names its callers use. a(...) loads one, and the load succeeds at once; b(cb)
// keeps the show callback; d(activity) shows it, reporting shown and then dismissed.
package s1;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import j1.j_2;

public class a_2 {
    private j_2 showCallback;

    private a_2() {
    }

    public static void a(Context context, String adUnitId, AdRequest request, b_2 callback) {
        callback.b(new a_2());
    }

    public void b(j_2 callback) {
        showCallback = callback;
    }

    public void d(Activity activity) {
        j_2 callback = showCallback;
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}
