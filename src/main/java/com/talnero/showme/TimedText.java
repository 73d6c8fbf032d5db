/*
 * Pairs a timestamp with a text value and has no behavior of its own.
 */
package com.talnero.showme;

class TimedText {

	long timestamp;
	String text;
}
