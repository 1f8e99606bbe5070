// Stand-in for the EAAF framework.
package at.gv.egiz.eaaf.core.impl.utils;

/**
 * Keeps the transaction id of the request that the current thread serves.
 */
public class TransactionIdUtils {

  /**
   * A plain ThreadLocal, unlike EAAF, which keeps the transaction id in the SLF4J MDC for logging.
   */
  private static final ThreadLocal<String> TRANSACTION_ID = new ThreadLocal<>();

  public static void setTransactionId(final String transactionId) {
    TRANSACTION_ID.set(transactionId);
  }

  public static String getTransactionId() {
    return TRANSACTION_ID.get();
  }
}
