/*
 * Unchecked error raised when a request path names an unsupported action.
 */
package com.melnotec.ts.thumbsignin_java_sdk;

public class ThumbsigninException extends RuntimeException {
  public ThumbsigninException(String message) {
    super(message);
  }

}
