package com.talnero.showme;

import android.content.Intent;

import com.talnero.showme.game.GameActivity;
import com.talnero.showme.topic.TopicCardView;

public class GameLaunchCallback extends TimeSelectDialogFragment {
	final TopicCardView view;
	final CardsData card;

	public GameLaunchCallback(TopicCardView view, CardsData card) {
		this.view = view;
		this.card = card;
	}

	@Override
	public void onPositiveClick() {
		// Pending analytics are flushed before the game activity starts.
		SoundPlayer.flush();
		
		Intent intent = new Intent();
		intent.setClass(view.getContext(), GameActivity.class);
		intent.putExtra("card_id", card.getId());
		view.getContext().startActivity(intent);
		TopicCardView.setScrollHintShown(view, true);
		// Turns card display back on after the study, setting and video clicks switched it off.
		TopicCardView.setCanShowCard(view, true);
		// launchCount is static, so it counts launches across the process (the main screen offers the
		// rating from 2 on). It is incremented before the launch is reported.
		WechatConfig.launchCount++;
		CardEventReporter.reportGameLaunch(view.getContext(), card);

		// The chosen game duration is logged only when an option was tapped.
		if (hasSelection()) {
			ActivityTracker.trackEvent(getActivity(), "setting_time",
					String.valueOf(AppSettings.getGameDuration(getActivity())));
		}
	}

	@Override
	public void onNegativeClick() {
		CardEventReporter.reportGameCancel(view.getContext(), card);
	}
}
