package com.talnero.showme;

/**
 * Rounds played to the end in this process.
 */
public class GameCounter {
	public static int playCount = 0;
}
