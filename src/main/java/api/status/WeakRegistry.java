package api.status;

import f2.j_2;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class WeakRegistry {

  /**
   * Set backed by a {@link WeakHashMap}, so its entries are held weakly.
   */
  private static final Set registry = Collections.newSetFromMap(
      new WeakHashMap());

  /**
   * Both interfaces add no members; they only retype the interfaces they extend.
   */
  public interface ResultBulletin extends j_2 {}
  public interface ResultCallback extends f2.d_2 {}

}
