/*
 * Chooses CommonDialog's size fractions and card styling; common mode is the default.
 */
package com.talnero.showme;

public enum DialogLayoutMode {
	COMMON_MODE, CARD_MODE, UPDATE_MODE, AUTO_MODE
}
