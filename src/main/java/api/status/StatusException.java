package api.status;

import com.google.android.gms.common.api.Status;

/**
 * This class represents a {@link Status} that is used as a {@link Throwable}.
 */
public class StatusException extends Exception {

  /**
   * The {@link Status} represented by this class.
   */
  protected final Status status;

  public StatusException(Status status) {
    // A null status throws here, while the message is built.
    super(buildMessage(status));
    this.status = status;
  }

  private static String buildMessage(Status status) {
    // A null message becomes empty, so code 8 with no message reads "8: ".
    String s = status.getStatusMessage() != null ? status.getStatusMessage() : "";
    return status.getStatusCode()+": "+s;
  }

  public Status getStatus() {
    return status;
  }

  public int getStatusCode() {
    return status.getStatusCode();
  }

}
