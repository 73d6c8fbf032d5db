package com.talnero.showme;

/**
 * Marker type that selects the accessible constructor of {@link CloudSprite}.
 */
public class ConstructorTag {
}
