/*
 * Shows a four-page study guide in a ViewPager built from four inflated layouts, and sets
 * GuideUtil's step to 0 each time the screen is created. A StudyPageChangeListener built with this
 * activity reads and writes currentPage through the static accessors. The public indicatorIds and
 * titleResIds arrays hold four entries each, matching the four pages in the order they are added.
 * onResume always calls SoundPlayer.onResume, while onPause does so only while pauseSyncEnabled is
 * set.
 */
package com.talnero.showme.study;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talnero.showme.SoundPlayer;
import com.talnero.showme.BlurBackgroundActivity;
import com.talnero.showme.GuideUtil;
import com.talnero.showme.ItemPagerAdapter;
import com.talnero.showme.R;
import com.talnero.showme.StudyPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class StudyActivity extends BlurBackgroundActivity {

    /**
     * Cleared by onBackButtonClicked and handleBackKey and never reset here; after that onPause skips SoundPlayer
     * while onResume still reports.
     */
    private boolean pauseSyncEnabled = true;
    /**
     * Starts at 0, the first page added in onCreate. This class only stores the value; changes
     * arrive through setCurrentPage.
     */
    private int currentPage = 0;
    public static final int[] indicatorIds = new int[]{R.id.page_indicator1, R.id.page_indicator2,
            R.id.page_indicator3, R.id.page_indicator4};
    public static final int[] titleResIds = new int[]{R.string.study_title1, R.string.study_title2,
            R.string.study_title3, R.string.study_title4};
    private ViewPager.OnPageChangeListener pageChangeListener = new StudyPageChangeListener(this);

    // Accessors used by the separate page change listener class.
    public static int getCurrentPage(StudyActivity activity) {
        return activity.currentPage;
    }

    public static int setCurrentPage(StudyActivity activity, int currentPage) {
        // Stores and returns the same value, so a caller can assign and use the page index in one
        // expression.
        activity.currentPage = currentPage;
        return currentPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        ViewPager viewPager = ((ViewPager) findViewById(R.id.study_pager));
        // The adapter is handed the list before any page is added, and setAdapter is called only
        // after all four views are in it.
        List views = new ArrayList();
        ItemPagerAdapter viewPagerAdapter = new ItemPagerAdapter(views);
        views.add(View.inflate(this, R.layout.view_study_first, null));
        views.add(View.inflate(this, R.layout.view_study_second, null));
        views.add(View.inflate(this, R.layout.view_study_third, null));
        views.add(View.inflate(this, R.layout.view_study_fourth, null));
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Runs on every creation of this activity, so the guide step goes back to 0 each time the
        // screen is built.
        GuideUtil.setStep(this, 0);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        SoundPlayer.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pauseSyncEnabled) {
            SoundPlayer.onPause();
        }
    }

    @Override
    public void onBackButtonClicked() {
        pauseSyncEnabled = false;
    }

    @Override
    public boolean handleBackKey() {
        pauseSyncEnabled = false;
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        exitAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
