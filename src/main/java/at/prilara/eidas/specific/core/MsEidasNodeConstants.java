/*
 * Holds node constants; the sole matching state is NO_REQUIRED.
 */
package at.prilara.eidas.specific.core;

public class MsEidasNodeConstants {

  /**
   * States of the matching process; NO_REQUIRED where a request needs none.
   */
  public enum MatchingStates {
    NO_REQUIRED
  }
}
