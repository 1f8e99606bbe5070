/*
 * Gives each incoming web request a fresh random UUID as its transaction id before its handler
 * runs, so later code, such as the error ticket service, can read it back.
 */
package at.prilara.eidas.specific.core.interceptor;

import at.gv.egiz.eaaf.core.impl.utils.TransactionIdUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.UUID;

import org.springframework.web.servlet.HandlerInterceptor;

public class TransactionIdInterceptor implements HandlerInterceptor {

  @Override
  public boolean preHandle(final HttpServletRequest request, final HttpServletResponse response,
      final Object handler) throws Exception {

    // create a new TransactionId for this request
    TransactionIdUtils.setTransactionId(UUID.randomUUID().toString());

    // Returning true lets Spring go on to the handler; this interceptor never stops a request.
    return true;
  }
}
