// Stand-in for the EAAF framework.
package at.gv.egiz.eaaf.core.api;

import at.gv.egiz.eaaf.core.api.idp.ISpConfiguration;

/**
 * Declares only four methods, unlike EAAF's IRequest, which declares many more.
 */
public interface IRequest {

  String getUniqueTransactionIdentifier();

  String getSpEntityId();

  Object getRawData(String key);

  ISpConfiguration getServiceProviderConfiguration();
}
