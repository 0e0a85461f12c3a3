// Stand-in for the player SDK's GoogleAdsInfo: the ad that an IMA ad break plays.
package com.akamai.amp.ads.ima;

public class GoogleAdsInfo {
}
