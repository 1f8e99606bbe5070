/*
 * Sends one GET through MockMvc with TransactionIdInterceptor registered. The handler reads the
 * current thread's transaction id from TransactionIdUtils and wraps it in a stub IRequest. It logs
 * a success record and then an error record with the shared StatisticLogger, and returns the
 * EidasTicketErrorService support ticket as the response body. The test compares that body with
 * the transaction id in the first logged record, so the ticket and the records must come from the
 * same request thread.
 */
package at.prilara.eidas.specific.core;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import at.gv.egiz.eaaf.core.api.IRequest;
import at.gv.egiz.eaaf.core.api.idp.ISpConfiguration;
import at.gv.egiz.eaaf.core.exceptions.EaafException;
import at.gv.egiz.eaaf.core.impl.utils.TransactionIdUtils;
import at.prilara.eidas.specific.core.interceptor.TransactionIdInterceptor;
import at.prilara.eidas.specific.core.logger.StatisticLogger;
import at.prilara.eidas.specific.core.service.EidasTicketErrorService;

import java.util.Map;

import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.servlet.function.RouterFunctions;
import org.springframework.web.servlet.function.ServerResponse;

/**
 * Plays the hosts: Spring MVC runs the interceptor before a handler that stands for the EAAF
 * framework at the end of an authentication. Arguments: SP target, citizen country.
 */
public class Example {

  public static final String SP_ENTITY_ID = "https://sp.example.org/metadata";

  private static final StatisticLogger LOGGER = new StatisticLogger();

  public static void main(final String[] args) throws Exception {
    System.out.println("Support ticket: " + authenticate(args[0], args[1]));
    LOGGER.logErrorOperation(new IllegalStateException("no request"));
  }

  /**
   * Sends one request through the interceptor; its handler logs a success and an error record
   * and returns the support ticket.
   */
  public static String authenticate(final String target, final String citizenCountry)
      throws Exception {
    return MockMvcBuilders.routerFunctions(RouterFunctions.route().GET("/", r -> {
      // Runs after the interceptor's preHandle on the request's thread, so it reads the id that
      // the test expects to equal the ticket; empty raw data leaves the requester and matching
      // state absent.
      final IRequest request = request(TransactionIdUtils.getTransactionId(), target, Map.of());
      // IAuthData has one abstract method, so a lambda supplies the citizen country.
      LOGGER.logSuccessOperation(request, () -> citizenCountry, false);
      LOGGER.logErrorOperation(new EaafException("auth.00", "example error"), request);
      return ServerResponse.ok().body(new EidasTicketErrorService().createSupportTicket());
    }).build()).addInterceptors(new TransactionIdInterceptor()).build()
        .perform(get("/")).andReturn().getResponse().getContentAsString();
  }

  /**
   * The request that the framework hands in, with the given raw data.
   */
  public static IRequest request(final String transId, final String target,
      final Map<String, Object> rawData) {
    return new IRequest() {
      public String getUniqueTransactionIdentifier() {
        return transId;
      }

      public String getSpEntityId() {
        return SP_ENTITY_ID;
      }

      public Object getRawData(final String key) {
        return rawData.get(key);
      }

      public ISpConfiguration getServiceProviderConfiguration() {
        // ISpConfiguration has one abstract method, so a lambda returns the target.
        return () -> target;
      }
    };
  }
}
