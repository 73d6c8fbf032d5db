package com.talnero.showme;

/**
 * Overlay quads of the recorded video: the text overlay, the intro (head) frame and the outro
 * (tail) frame. All three cover the whole frame.
 */
public enum RectType {
	RECTANGLE,
	HEAD_RECTANGLE,
	TAIL_RECTANGLE
}
