// Stand-in for a library fragment that no served package has: the marker type taken by
// util.count.Count.Empty's constructor, under the obfuscated name its callers use.
package d4;

public class e_2 {
}
