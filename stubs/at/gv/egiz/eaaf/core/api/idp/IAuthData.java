// Stand-in for the EAAF framework.
package at.gv.egiz.eaaf.core.api.idp;

/**
 * One method only, unlike EAAF's IAuthData; lambdas can implement it.
 */
public interface IAuthData {

  String getCiticenCountryCode();
}
