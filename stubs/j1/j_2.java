// Stand-in for the Google Mobile Ads SDK, which is not served here: the full-screen show
// callback of an interstitial, under the obfuscated names its callers use. b() is dismissed,
// c(error) is failed to show, e() is shown; all are empty and may be overridden.
package j1;

public abstract class j_2 {
    public void b() {
    }

    public void c(a_2 error) {
    }

    public void e() {
    }
}
