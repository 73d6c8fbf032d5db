/*
 * Declares an empty package-private class with no members.
 */
package com.talnero.showme;

class PlaceholderHolder {
}
