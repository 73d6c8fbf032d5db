package com.talnero.showme;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talnero.showme.study.StudyActivity;

/** Callback for listening for page slide events.
 */
public class StudyPageChangeListener implements ViewPager.OnPageChangeListener {
  // Reference back to the activity for updating the UI.
  final StudyActivity activity;

  public StudyPageChangeListener(StudyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(
      int position, float positionOffset, int positionOffsetPixels) {
    // Do nothing.
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // Do nothing.
  }

  @Override
  public void onPageSelected(int position) {
    SoundPlayer.trackEvent("slide");
    // Show only the indicator of the selected page.
    for (int i = 0; i < StudyActivity.indicatorIds.length; i++) {
      activity.findViewById(StudyActivity.indicatorIds[i]).setVisibility(View.INVISIBLE);
    }
    activity.findViewById(StudyActivity.indicatorIds[position]).setVisibility(View.VISIBLE);

    // Change the label.
    TextView title;

    title = (TextView) activity.findViewById(R.id.StudyTitle);
    title.setText(StudyActivity.titleResIds[position]);

    // If the current page is further than what they've seen, remember and report it.
    int currentPage = StudyActivity.getCurrentPage(activity);
    // Only forward moves are stored and reported. Returning to an earlier page leaves the furthest
    // page unchanged, so a page is reported only when it passes the furthest one stored so far.
    if (position > currentPage) {
      StudyActivity.setCurrentPage(activity, position);
      GuideUtil.reportPage(activity, position);
    }
  }
}
