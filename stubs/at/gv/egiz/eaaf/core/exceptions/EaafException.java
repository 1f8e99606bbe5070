// Stand-in for the EAAF framework.
package at.gv.egiz.eaaf.core.exceptions;

public class EaafException extends Exception {

  private static final long serialVersionUID = 1L;

  private final String errorId;

  /**
   * Takes the message text directly, unlike EAAF, whose constructors take an error id and message
   * parameters.
   */
  public EaafException(final String errorId, final String message) {
    super(message);
    this.errorId = errorId;
  }

  public String getErrorId() {
    return errorId;
  }
}
