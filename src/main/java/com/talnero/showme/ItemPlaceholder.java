/*
 * Empty package-private class that declares no fields or methods.
 */
package com.talnero.showme;

class ItemPlaceholder {}
