/*
 * Two constants, ONEBUTTON and TWOBUTTON, with no fields or behavior.
 */
package com.talnero.showme;

public enum ButtonMode {
    ONEBUTTON,
    TWOBUTTON
}
