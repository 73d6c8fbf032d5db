/*
 * Tracked click handler that moves VideoActivity's pager to page 0, but only while getFirstTabFlag
 * returns false. When the flag is set, the click does nothing.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.video.VideoActivity;

/** "My videos" tab: shows the first page. */
public class LeftTabClickListener extends TrackedViewClickListener {

    final VideoActivity activity;

    public LeftTabClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackedViewClick(View v) {
        if (!VideoActivity.getFirstTabFlag(activity)) {
            VideoActivity.getPager(activity).setCurrentItem(0);
        }
    }
}
