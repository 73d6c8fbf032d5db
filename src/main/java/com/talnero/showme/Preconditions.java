/*
 * Throws AssertionError with the given message when the condition is false.
 */
package com.talnero.showme;

class Preconditions {
  public static void check(boolean expression, String message) {
    if (!expression) {
      throw new AssertionError(message);
    }
  }
}
