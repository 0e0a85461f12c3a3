// Stand-in for the player SDK's ErrorType: why a resource could not be prepared.
package com.akamai.amp.media.errors;

public enum ErrorType {
  NETWORK
}
