/*
 * Chooses which buttons CommonDialog wires up and shows; one-button is its default.
 */
package com.talnero.showme;

public enum DialogButtonMode {
  TWO_BUTTON_MODE, ONE_BUTTON_MODE, NO_BUTTON_MODE
}
