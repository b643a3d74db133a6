/*
 * Abstract count that yields an int; a single shared instance from x3.b_2.a.b() is made when the
 * class loads, and Empty reports that instance's value.
 */
package util.count;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public abstract class Count {
  public static final Empty EMPTY = new Empty(null);

  private static final Count instance = x3.b_2.a.b();

  public static final Count getInstance() {
    return instance;
  }

  public abstract int getValue();

  public static final class Empty extends Count implements Serializable {
    /**
     * The marker argument is ignored; this constructor only forwards to the private no-argument
     * one.
     */
    public Empty(DefaultConstructorMarker marker) {
      this();
    }

    @Override
    public int getValue() {
      return getInstance().getValue();
    }

    private Empty() {}
  }
}
