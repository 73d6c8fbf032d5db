/*
 * Shows a four-page study guide in a ViewPager. Each page is inflated from its own layout and held
 * in a list passed to StudyPagerAdapter, and page changes go to StudyPageChangeListener.
 * currentPage is private and changed only by setCurrentPage. PageTracker is told of create,
 * resume, pause and destroy, with pause reporting stopped once initCore or releaseCore clears
 * keepAlive.
 */
package com.talnero.showme.play.study;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talnero.showme.BlurSplashActivity;
import com.talnero.showme.PageTracker;
import com.talnero.showme.PlayCardAnalytics;
import com.talnero.showme.R;
import com.talnero.showme.StudyPageChangeListener;
import com.talnero.showme.StudyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyActivity extends BlurSplashActivity {
    /**
     * Four indicator ids and four title ids, the same count as the pages built in onCreate, each
     * listed in order 1 to 4.
     */
    public static final int tabViewIds[] = {
            R.id.page_indicator_1,
            R.id.page_indicator_2,
            R.id.page_indicator_3,
            R.id.page_indicator_4,
    };

    public static final int tabTitleIds[] = {
            R.string.catalog_title_1,
            R.string.catalog_title_2,
            R.string.catalog_title_3,
            R.string.catalog_title_4,
    };

    private boolean keepAlive = true;
    private int currentPage = 0;
    private ViewPager.OnPageChangeListener pageChangeListener =
            new StudyPageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.study_activity_layout);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);

        List<View> viewPages = new ArrayList<View>();
        // The adapter receives the list while it is still empty; all four pages are added before
        // setAdapter attaches it to the pager.
        StudyPagerAdapter pagerAdapter = new StudyPagerAdapter(viewPages);
        View page1 = View.inflate(this, R.layout.study_page_1, null);
        viewPages.add(page1);
        View page2 = View.inflate(this, R.layout.study_page_2, null);
        viewPages.add(page2);
        View page3 = View.inflate(this, R.layout.study_page_3, null);
        viewPages.add(page3);
        View page4 = View.inflate(this, R.layout.study_page_4, null);
        viewPages.add(page4);
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(pageChangeListener);

        PageTracker.onPageCreate(this);
        // Reports page 0, which matches the starting value of currentPage.
        PlayCardAnalytics.collectStudyClick2(this, 0);
    }

    @Override
    public void onCoreReady() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // keepAlive is cleared only by initCore or releaseCore, and after that pause is no longer
        // reported.
        if (keepAlive) {
            PageTracker.onPagePause();
        }
    }

    @Override
    public void initCore() {
        keepAlive = false;
    }

    @Override
    public boolean releaseCore() {
        keepAlive = false;
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        transitionOut();
    }

    public static int getCurrentPage(StudyActivity act) {
        return act.currentPage;
    }

    /**
     * Returns the value just assigned, as the assignment expression does.
     */
    public static int setCurrentPage(StudyActivity act, int page) {
        return act.currentPage = page;
    }

    @Override
    protected void onDestroy() {
        // Tracker cleanup runs before super.onDestroy and pairs with the onPageCreate call in
        // onCreate.
        PageTracker.onPageDestroy();
        super.onDestroy();
    }
}
