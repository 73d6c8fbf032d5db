/*
 * UpdateCallback held for MainActivity. onFinished reloads the cards of the activity's topic card
 * view through refreshCards, under the condition noted inside.
 */
package com.talnero.showme;

import com.talnero.showme.main.MainActivity;

public class MainUpdateCallback implements UpdateCallback {

    final MainActivity activity;

    public MainUpdateCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // Refreshes only when AppPrefs reports local card loading for TopicCardUtils.localeTag.
        if (AppPrefs.isLoadLocalCard(activity, TopicCardUtils.localeTag)) {
            MainActivity.getTopicCard(activity).refreshCards();
        }
    }
}
