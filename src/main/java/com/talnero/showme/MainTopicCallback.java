package com.talnero.showme;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnero.showme.main.MainActivity;
import com.talnero.showme.topic.TopicCardView;

/**
 * Async completion that builds the topic card view, stores it on the activity and adds it to the
 * card container so it fills the container.
 */
public class MainTopicCallback extends AsyncCallback {

    final MainActivity activity;

    public MainTopicCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Exception e) {
        FrameLayout layout = (FrameLayout) activity.findViewById(R.id.main_card_container);
        // Storing the card makes getTopicCard non-null, which ends StartupCheckTask's polling
        // loop.
        MainActivity.setTopicCard(activity, new TopicCardView(activity));

        // The card fills the container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(MainActivity.getTopicCard(activity), params);
    }
}
