// Stand-in for a library fragment that no served package has: a feature with a name, under the
// obfuscated name its callers use. toString() gives the name.
package d2;

public class d_2 {
    private final String name;

    public d_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
