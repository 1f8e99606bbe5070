/*
 * Writes one comma-separated statistics line to the SLF4J logger at info level for each successful
 * authentication or failed operation. The success and error paths collect transaction, service
 * provider and requester values from the request. They derive the SP country from the target
 * identifier and substitute a default when no matching state is present. All ten values then go to
 * buildLogMessage, which puts a timestamp in front. An error logged without a request leaves every
 * request-derived column empty, so the number of columns stays the same.
 */
package at.prilara.eidas.specific.core.logger;

import at.prilara.eidas.specific.core.MsEidasNodeConstants;
import at.gv.egiz.eaaf.core.api.IRequest;
import at.gv.egiz.eaaf.core.api.idp.IAuthData;
import at.gv.egiz.eaaf.core.api.logging.IStatisticLogger;
import at.gv.egiz.eaaf.core.exceptions.EaafException;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatisticLogger implements IStatisticLogger {

  private static final Logger log = LoggerFactory.getLogger(StatisticLogger.class);

  /**
   * Joda DateTime pattern; the trailing z adds the short time zone name after a plus sign.
   */
  private static final String DATEFORMATER = "yyyy.MM.dd-HH:mm:ss+z";

  private static final String STATUS_SUCCESS = "success";
  private static final String STATUS_ERROR = "error";


  @Override
  public void logSuccessOperation(final IRequest protocolRequest, final IAuthData authData,
                                  final boolean isSsoSession) {
    log.info(buildLogMessage(
        protocolRequest.getUniqueTransactionIdentifier(),
        protocolRequest.getSpEntityId(),
        protocolRequest.getRawData("req_requesterId"),
        protocolRequest.getServiceProviderConfiguration().getAreaSpecificTargetIdentifier(),
        extractSpCountryCode(protocolRequest.getServiceProviderConfiguration()
            .getAreaSpecificTargetIdentifier()),
        authData.getCiticenCountryCode(),
        extractMatchingState(
            protocolRequest.getRawData("process_matchingstate")),
        STATUS_SUCCESS, "", ""));

  }

  @Override
  public void logErrorOperation(final Throwable throwable) {
    // An EaafException supplies its own error id; any other throwable is logged with internal.00.
    String errorId = "internal.00";
    if (throwable instanceof EaafException) {
      errorId = ((EaafException) throwable).getErrorId();
    }
    log.info(buildLogMessage("", "", "", "", "", "", "", STATUS_ERROR, errorId,
        throwable.getMessage()));
  }

  @Override
  public void logErrorOperation(final Throwable throwable, final IRequest errorRequest) {
    String errorId = "internal.00";
    if (throwable instanceof EaafException) {
      errorId = ((EaafException) throwable).getErrorId();
    }

    // Without a request, only the status and error columns are filled. The citizen country column
    // is empty in both branches.
    if (errorRequest != null) {
      log.info(buildLogMessage(
          errorRequest.getUniqueTransactionIdentifier(),
          errorRequest.getSpEntityId(),
          errorRequest.getRawData("req_requesterId"),
          errorRequest.getServiceProviderConfiguration().getAreaSpecificTargetIdentifier(),
          extractSpCountryCode(errorRequest.getServiceProviderConfiguration()
              .getAreaSpecificTargetIdentifier()),
          "",
          extractMatchingState(
              errorRequest.getRawData("process_matchingstate")),
          STATUS_ERROR, errorId, throwable.getMessage()));

    } else {
      log.info(buildLogMessage("", "", "", "", "", "", "", STATUS_ERROR, errorId,
          throwable.getMessage()));
    }

  }

  @Override
  public void internalTesting() throws Exception {
    log.trace("Not implemented for a File-based logger");
  }

  private String extractSpCountryCode(final String target) {
    // Example: urn:publicid:gv.at:eidasid+AT+EU+3456 splits on '+' into four parts, so index 2
    // gives EU. Any other target yields AT.
    if (target.startsWith("urn:publicid:gv.at:eidasid+")) {
      return target.split("\\+")[2]; // urn:publicid:gv.at:eidasid+AT+EU+3456

    }
    return "AT";
  }

  /**
   * A null value means no matching state was stored in the request, and it is logged as
   * NO_REQUIRED.
   */
  private String extractMatchingState(final Object state) {
    if (state != null) {
      return state.toString();

    } else {
      return MsEidasNodeConstants.MatchingStates.NO_REQUIRED.toString();

    }
  }

  private String buildLogMessage(
      final String transId, final String entityId,
      final Object requesterId, final String target,
      final String spCountry, final String cc, final String matchingState, final String status,
      final String errorCode, final String errorMsg) {
    String logMsg = "";
    logMsg += DateTime.now().toString(DATEFORMATER) + ",";
    logMsg += transId + ",";
    logMsg += entityId + ",";

    // The requester id is raw request data of any type. It is written only when it is a non-empty
    // String; otherwise its column stays empty.
    if (requesterId instanceof String && StringUtils.isNotEmpty((String) requesterId)) {
      logMsg += requesterId + ",";
    } else {
      logMsg += ",";

    }

    logMsg += target + ",";
    logMsg += spCountry + ",";
    logMsg += cc + ",";
    logMsg += matchingState + ",";
    logMsg += status + ",";
    logMsg += errorCode + ",";
    // The error message is the last column and is written as is, so a null message appears as the
    // text null.
    logMsg += errorMsg;

    return logMsg;

  }

}
