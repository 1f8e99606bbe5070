// Stand-in for the EAAF framework.
package at.gv.egiz.eaaf.core.impl.idp.auth.services;

/**
 * Gives the support ticket that is shown with an error.
 */
public abstract class TicketErrorService {

  /**
   * The framework asks for the support ticket of an error that it shows.
   */
  public String createSupportTicket() {
    return generateSupportTicket();
  }

  protected abstract String generateSupportTicket();
}
