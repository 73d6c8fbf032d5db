package com.talnero.showme;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnero.showme.main.MainActivity;
import com.talnero.showme.topic.TopicCardView;

public class MainTopicCallback extends AsyncCallback {

    final MainActivity activity;

    public MainTopicCallback(MainActivity a) {
        activity = a;
    }

    @Override
    public void onComplete(Exception e) {
        FrameLayout layout = (FrameLayout) activity.findViewById(R.id.main_card_container);
        // Setting the card releases StartupCheckTask, which polls until it is non-null.
        MainActivity.setTopicCard(activity, new TopicCardView(activity));

        // -1 is MATCH_PARENT, so the card fills the container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        layout.addView(MainActivity.getTopicCard(activity), params);
    }
}
