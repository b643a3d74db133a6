// Stand-in for a library fragment that no served package has: the source of util.count.Count's
// shared instance, under the obfuscated names its callers use. That Count's getValue() gives the
// next number of a count it keeps: 1, 2, 3 and so on.
package x3;

import util.count.Count;

public final class b_2 {
    public static final b_2 a = new b_2();

    private final Count shared = new Counter();

    private b_2() {
    }

    public Count b() {
        return shared;
    }

    private static final class Counter extends Count {
        private int last;

        @Override
        public synchronized int getValue() {
            last++;
            return last;
        }
    }
}
