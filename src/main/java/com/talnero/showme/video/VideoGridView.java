/*
 * Wraps one video grid, with its own progress spinner and empty view, inflated into this
 * FrameLayout at construction. The spinner stays visible until the first updateItems call, which
 * then decides what to show from the local-mode flag and the item count. Delete mode is held by
 * the grid adapter, and both setShowDeleteIcon and isDeleteMode go through it. The click,
 * long-click and select listeners are created with a reference to this view, and static accessors
 * expose its private parts.
 */
package com.talnero.showme.video;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnero.showme.ActionCallback;
import com.talnero.showme.R;
import com.talnero.showme.VideoGridAdapter;
import com.talnero.showme.VideoGridItemClickListener;
import com.talnero.showme.VideoGridLongClickListener;
import com.talnero.showme.VideoGridRemoveCallback;
import com.talnero.showme.VideoGridSelectListener;
import com.talnero.showme.VideoInfo;

import java.util.ArrayList;

public class VideoGridView extends FrameLayout {

    private View progressView;

    private AdapterView.OnItemClickListener itemClickListener = new VideoGridItemClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new VideoGridLongClickListener(this);

    private VideoGridSelectListener selectListener = new VideoGridRemoveCallback(this);

    private ActionCallback callback;

    private GridView gridView;

    private VideoGridAdapter gridAdapter;

    private RelativeLayout emptyLayout;

    private TextView emptyHintView;

    private TextView emptyActionView;

    private Context hostContext;

    /**
     * Set at construction and never changed here. It decides which variant of the empty view
     * updateItems shows.
     */
    private boolean localMode;

    private ArrayList<VideoInfo> items;

    /**
     * The items are handed to the grid adapter when the grid is built.
     */
    public VideoGridView(Context context, boolean localMode, ArrayList<VideoInfo> items, ActionCallback callback) {
        super(context);
        hostContext = context;
        this.localMode = localMode;
        this.callback = callback;
        this.items = items;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout to this FrameLayout, so the
        // lookups below search inside it.
        View root = View.inflate(hostContext, R.layout.video_grid_item, this);
        emptyLayout = (RelativeLayout) root.findViewById(R.id.video_empty_view);
        emptyHintView = (TextView) root.findViewById(R.id.video_empty_hint);
        emptyActionView = (TextView) root.findViewById(R.id.video_empty_action);

        gridView = (GridView) root.findViewById(R.id.video_grid_view);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);

        progressView = root.findViewById(R.id.video_progress);
        // Stays visible until updateItems runs; nothing else in this class hides it.
        progressView.setVisibility(View.VISIBLE);

        gridAdapter = new VideoGridAdapter(hostContext, items);
        gridAdapter.setSelectListener(selectListener);
        gridView.setAdapter(gridAdapter);
    }

    public void updateItems(ArrayList<VideoInfo> videos) {
        items = videos;
        gridAdapter.setItems(videos);
        progressView.setVisibility(View.GONE);
        // There are three cases. Non-local mode always hides the grid and shows the empty layout
        // with the action view, even when there are items. Local mode with an empty list shows the
        // hint view instead. Otherwise the adapter is notified and the grid is shown. For example,
        // a local grid given 0 videos shows the hint, and given 3 videos shows the grid. In local
        // mode videos must not be null, because its size is read.
        if (!localMode) {
            gridView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyActionView.setVisibility(View.VISIBLE);
            emptyHintView.setVisibility(View.GONE);
        } else if (items.size() == 0) {
            gridView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyActionView.setVisibility(View.GONE);
            emptyHintView.setVisibility(View.VISIBLE);
        } else {
            gridAdapter.notifyDataSetChanged();
            gridView.setVisibility(View.VISIBLE);
        }
    }

    public void setShowDeleteIcon(boolean show) {
        if (gridAdapter != null) {
            gridAdapter.setShowDeleteIcon(show);
            // Notifying the adapter makes the grid rebuild its cells with the new delete-icon
            // flag.
            gridAdapter.notifyDataSetChanged();
        }
    }

    public boolean isDeleteMode() {
        // Unlike setShowDeleteIcon, this method reads the adapter without a null check.
        return gridAdapter.isShowDeleteIcon();
    }

    public static GridView getGridView(VideoGridView v) {
        return v.gridView;
    }

    public static VideoGridAdapter getGridAdapter(VideoGridView v) {
        return v.gridAdapter;
    }

    public static Context getHostContext(VideoGridView v) {
        return v.hostContext;
    }

    public static ArrayList<VideoInfo> getItems(VideoGridView v) {
        return v.items;
    }

    public static ActionCallback getCallback(VideoGridView v) {
        return v.callback;
    }

    public static RelativeLayout getEmptyLayout(VideoGridView v) {
        return v.emptyLayout;
    }

    public static boolean isLocalMode(VideoGridView v) {
        return v.localMode;
    }

    public static TextView getEmptyHintView(VideoGridView v) {
        return v.emptyHintView;
    }

    public static TextView getEmptyActionView(VideoGridView v) {
        return v.emptyActionView;
    }
}
