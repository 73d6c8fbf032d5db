/*
 * Updates the pager's state when a page is selected: it records whether page 0 is now showing,
 * marks one tab selected and the other not, and turns off the delete icon on the grid of the page
 * that is no longer shown.
 */
package com.talnero.showme;

import android.support.v4.view.ViewPager;

import com.talnero.showme.video.VideoActivity;

/**
 * Keeps the two tabs in step with the video pager; the page left behind leaves delete mode.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    final VideoActivity activity;

    public PageChangeListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The flag is true only for position 0, and the value setFirstTabFlag returns is what
        // picks the selected tab and the grid to reset.
        boolean first = VideoActivity.setFirstTabFlag(activity, position == 0);
        VideoActivity.getLeftTab(activity).setSelected(first);
        VideoActivity.getRightTab(activity).setSelected(!first);
        // Only the grid of the hidden page is reset; the shown page keeps its delete mode.
        if (first) {
            VideoActivity.getSecondGrid(activity).setShowDeleteIcon(false);
        } else {
            VideoActivity.getFirstGrid(activity).setShowDeleteIcon(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
