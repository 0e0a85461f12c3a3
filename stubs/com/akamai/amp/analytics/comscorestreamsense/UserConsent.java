// Stand-in for the player SDK's Comscore plugin: the user's consent to measurement.
package com.akamai.amp.analytics.comscorestreamsense;

public enum UserConsent {
  CONSENT,
  NO_CONSENT
}
