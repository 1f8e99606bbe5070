/*
 * Makes the support ticket for an error equal to the current transaction id.
 */
package at.prilara.eidas.specific.core.service;

import at.gv.egiz.eaaf.core.impl.idp.auth.services.TicketErrorService;
import at.gv.egiz.eaaf.core.impl.utils.TransactionIdUtils;

/**
 * Service for generating support-ticket for error messages.
 *
 */
public class EidasTicketErrorService extends TicketErrorService {

  @Override
  protected String generateSupportTicket() {
    // Returns whatever id TransactionIdUtils holds now, such as the per-request UUID.
    return TransactionIdUtils.getTransactionId();

  }

}
