/*
 * Unchecked exception that carries a Play services Feature; its message is "Missing " followed by
 * the feature's string form, or "null".
 */
package api.status;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {

  private final Feature feature;

  public MissingFeatureException(Feature feature) {
    this.feature = feature;
  }

  @Override
  public String getMessage() {
    return "Missing "+String.valueOf(feature);
  }

}
