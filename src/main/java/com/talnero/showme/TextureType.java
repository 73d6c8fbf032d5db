/*
 * Four named texture kinds as enum constants, with no fields or behavior.
 */
package com.talnero.showme;

public enum TextureType {
    TEXTURE_2D,
    TEXTURE_EXT,
    TEXTURE_EXT_BW,
    TEXTURE_EXT_FILT
}
