// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad error, under the
// obfuscated name its callers use. It carries nothing.
package j1;

public class a_2 {
}
