/*
 * Holds one cloud view with public speed, column and row values; outside code can build it only by
 * passing a ConstructorTag.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameCloudView;

public class CloudSprite {
	final GameCloudView view;
	public float speed;
	public int column;
	public int row;

	private CloudSprite(GameCloudView view) {
		this.view = view;
	}

	public CloudSprite(GameCloudView view, ConstructorTag tag) {
		this(view);
	}

}
