/*
 * Takes the blurred screenshot made after a card tap and shows the update dialog for that card
 * over it, on the tapping listener's card view.
 */
package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.topic.TopicCardView;

class CardBlurCallback implements BitmapCallback {
	final TopicCardItemClickListener owner;
	final CardsData card;
	
	CardBlurCallback(TopicCardItemClickListener owner, CardsData card) {
		this.owner = owner;
		this.card = card;
	}
	
	@Override
	public void onBitmapReady(Bitmap bitmap) {
		TopicCardView.showUpdateDialog(owner.view, this.card, bitmap);		
	}
}
