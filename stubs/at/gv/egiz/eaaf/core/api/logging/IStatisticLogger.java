// Stand-in for the EAAF framework.
package at.gv.egiz.eaaf.core.api.logging;

import at.gv.egiz.eaaf.core.api.IRequest;
import at.gv.egiz.eaaf.core.api.idp.IAuthData;

public interface IStatisticLogger {

  void logSuccessOperation(IRequest protocolRequest, IAuthData authData, boolean isSsoSession);

  void logErrorOperation(Throwable throwable);

  void logErrorOperation(Throwable throwable, IRequest errorRequest);

  void internalTesting() throws Exception;
}
