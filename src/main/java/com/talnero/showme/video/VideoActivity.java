/*
 * Hosts two VideoGridView pages in a ViewPager, switched by two tab labels: the first grid is
 * built in local mode over firstItems, the second in non-local mode over secondItems. When onReady
 * runs, a LoadVideosTask is scheduled and the second grid is refreshed at once. The releaseOnPause
 * flag ties the back handlers to onPause. Static accessors that take the activity as an argument
 * expose its private views, lists and flags to code outside the class.
 */
package com.talnero.showme.video;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talnero.showme.ActionCallback;
import com.talnero.showme.SoundPlayer;
import com.talnero.showme.BlurBackgroundActivity;
import com.talnero.showme.GridActionCallback;
import com.talnero.showme.ItemPagerAdapter;
import com.talnero.showme.LeftTabClickListener;
import com.talnero.showme.PageChangeListener;
import com.talnero.showme.R;
import com.talnero.showme.LoadVideosTask;
import com.talnero.showme.RightTabClickListener;
import com.talnero.showme.TaskRunner;

import java.util.ArrayList;

public class VideoActivity extends BlurBackgroundActivity {

    private static final long REFRESH_DELAY = 500L;

    private VideoGridView firstGrid;

    private VideoGridView secondGrid;

    private TextView leftTab;

    private TextView rightTab;

    private ViewPager pager;

    /**
     * Pager pages in order: index 0 is the local grid and index 1 the non-local one. The same list
     * is handed to ItemPagerAdapter.
     */
    public ArrayList pages = new ArrayList();

    /**
     * The same list object is kept by firstGrid and its adapter at construction, and is exposed
     * through getFirstItems.
     */
    private ArrayList firstItems = new ArrayList();

    /**
     * Handed to secondGrid at construction, and again on every refreshSecondGrid call.
     */
    private ArrayList secondItems = new ArrayList();

    /**
     * Starts true. This class reads it only in getFirstTabFlag and changes it only through
     * setFirstTabFlag.
     */
    private boolean firstTabFlag = true;

    /**
     * While true, onPause calls SoundPlayer.pause. onBackButtonClicked and handleBackKey both clear it, so later
     * pauses skip that call.
     */
    private boolean releaseOnPause = true;

    private View.OnClickListener leftTabListener = new LeftTabClickListener(this);

    private View.OnClickListener rightTabListener = new RightTabClickListener(this);

    private ActionCallback gridCallback = new GridActionCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_main);

        leftTab = (TextView) findViewById(R.id.video_tab_phone);
        rightTab = (TextView) findViewById(R.id.video_tab_cloud);
        leftTab.setOnClickListener(leftTabListener);
        rightTab.setOnClickListener(rightTabListener);
        // initPager must run after setContentView because it looks up the pager view. The tab
        // listeners are field initialisers, so they already exist when they are attached above.
        initPager();
    }

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.picture_viewpager);
        firstGrid = new VideoGridView(this, true, firstItems, gridCallback);
        secondGrid = new VideoGridView(this, false, secondItems, gridCallback);
        pages.add(firstGrid);
        pages.add(secondGrid);
        pager.setAdapter(new ItemPagerAdapter(pages));
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onReady() {
        // Only the load task is deferred; refreshSecondGrid runs now. Because the second grid is
        // non-local, its spinner is hidden and its empty layout with the action view is shown,
        // whatever secondItems holds.
        scheduleRefresh();
        refreshSecondGrid();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, whether or not the last pause actually paused the player.
        SoundPlayer.resume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (releaseOnPause) {
            SoundPlayer.pause();
        }
    }

    @Override
    public void onBackButtonClicked() {
        releaseOnPause = false;
    }

    @Override
    public boolean handleBackKey() {
        // Returns true only when one grid left delete mode. The first grid is checked first, so if
        // both grids show delete icons, only the first is cleared by this call. The flag is
        // cleared even when nothing else changes.
        releaseOnPause = false;
        boolean done = false;
        if (firstGrid != null && firstGrid.isDeleteMode()) {
            firstGrid.setShowDeleteIcon(false);
            done = true;
        } else if (secondGrid != null && secondGrid.isDeleteMode()) {
            secondGrid.setShowDeleteIcon(false);
            done = true;
        }
        return done;
    }

    @Override
    public void finish() {
        super.finish();
        exitAnimation();
    }

    private void scheduleRefresh() {
        // Runs LoadVideosTask after REFRESH_DELAY, which is 500 ms.
        TaskRunner.schedule(new LoadVideosTask(this), REFRESH_DELAY, 0L);
    }

    private void refreshSecondGrid() {
        secondGrid.updateItems(secondItems);
    }

    /**
     * Takes the activity explicitly. The two setters below return the value they stored.
     */
    public static ViewPager getPager(VideoActivity a) {
        return a.pager;
    }

    public static TextView getRightTab(VideoActivity a) {
        return a.rightTab;
    }

    public static boolean setFirstTabFlag(VideoActivity a, boolean v) {
        a.firstTabFlag = v;
        return v;
    }

    public static VideoGridView getFirstGrid(VideoActivity a) {
        return a.firstGrid;
    }

    public static boolean getFirstTabFlag(VideoActivity a) {
        return a.firstTabFlag;
    }

    public static TextView getLeftTab(VideoActivity a) {
        return a.leftTab;
    }

    public static boolean setReleaseOnPause(VideoActivity a, boolean v) {
        a.releaseOnPause = v;
        return v;
    }

    public static ArrayList getFirstItems(VideoActivity a) {
        return a.firstItems;
    }

    public static void callScheduleRefresh(VideoActivity a) {
        a.scheduleRefresh();
    }

    public static VideoGridView getSecondGrid(VideoActivity a) {
        return a.secondGrid;
    }

    public static void callRefreshSecondGrid(VideoActivity a) {
        a.refreshSecondGrid();
    }
}
