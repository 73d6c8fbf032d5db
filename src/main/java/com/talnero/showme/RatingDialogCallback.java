/*
 * Opens the rating dialog over a blurred screenshot once the bitmap is ready. The title, message
 * and button labels come from the host's string resources.
 */
package com.talnero.showme;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.talnero.showme.topic.TopicCardView;

public class RatingDialogCallback implements BitmapCallback {
	final TopicCardView view;
	
	public RatingDialogCallback(TopicCardView view) {
		this.view = view;
	}
	
	@Override
	public void onBitmapReady(Bitmap bitmap) {
		Bundle args = new Bundle();
		args.putString("title",
				TopicCardView.getHostContext(view).getString(R.string.rating_title));
		args.putString("content",
				TopicCardView.getHostContext(view).getString(R.string.rating_content));
		args.putString("dialog_ok",
				TopicCardView.getHostContext(view).getString(R.string.rating_submit));
		args.putString("dialog_cancel",
				TopicCardView.getHostContext(view).getString(R.string.rating_next));
		args.putBoolean("is_full_screen", false);

		// The dialog gets this callback so its button handlers can reach the card view through
		// owner.view.
		RatingDialogFragment dialog = new RatingDialog(this);
		dialog.setMode(DialogButtonMode.TWO_BUTTON_MODE, DialogLayoutMode.AUTO_MODE);
		dialog.setArguments(args);
		dialog.setBackgroundBitmap(bitmap);
		// The host context must be a FragmentActivity to get the support fragment manager, or the
		// cast throws.
		dialog.show(  
                ((FragmentActivity) TopicCardView.getHostContext(view)).getSupportFragmentManager(), "rating dialog");
	}
}
