// Stand-in for a library fragment that no served package has: an empty interface, under the
// obfuscated name its callers use.
package f2;

public interface d_2 {
}
