// Stand-in for the EAAF framework.
package at.gv.egiz.eaaf.core.api.idp;

/**
 * One method only, unlike EAAF's ISpConfiguration; lambdas can implement it.
 */
public interface ISpConfiguration {

  String getAreaSpecificTargetIdentifier();
}
