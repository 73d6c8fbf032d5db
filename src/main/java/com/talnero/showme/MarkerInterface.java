/*
 * Empty public interface that declares no methods.
 */
package com.talnero.showme;

public interface MarkerInterface {}
