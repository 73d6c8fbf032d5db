/*
 * Moves the video pager to its second page when this tab is clicked while the first page is
 * showing; otherwise the click changes nothing.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.video.VideoActivity;

/** "Cloud videos" tab: shows the second page. */
public class RightTabClickListener extends TrackedViewClickListener {

    final VideoActivity activity;

    public RightTabClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackedViewClick(View v) {
        if (VideoActivity.getFirstTabFlag(activity)) {
            VideoActivity.getPager(activity).setCurrentItem(1);
        }
    }
}
