// Stand-in for Google IMA's ImaSdkSettings (Google's ad service is not rebuilt).
package com.google.ads.interactivemedia.v3.api;

/**
 * Holds no settings; IMA's ImaSdkSettings has setters such as setLanguage and setPpid.
 */
public class ImaSdkSettings {
}
