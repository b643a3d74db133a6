package api.status;

public final class MissingFeatureException extends UnsupportedOperationException {

  private final d2.d_2 feature;

  public MissingFeatureException(d2.d_2 feature) {
    this.feature = feature;
  }

  @Override
  public String getMessage() {
    // String.valueOf turns a null feature into "null" instead of throwing.
    return "Missing "+String.valueOf(feature);
  }

}
