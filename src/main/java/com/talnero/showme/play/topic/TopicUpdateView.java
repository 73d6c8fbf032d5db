/*
 * Draws the update popup's panel in one of three states. showUpdateList shows the cards to update
 * with an update button, showDownloadingStateView shows a progress bar with a stop button, and
 * showIdleState shows the failure status with a retry button. onActionClick works out which state
 * is showing, then cancels the download or reports the failure before closing through
 * TopicUpdateListener. setListener must be called before onActionClick runs.
 */
package com.talnero.showme.play.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnero.showme.CardListAdapter;
import com.talnero.showme.R;
import com.talnero.showme.TopicPopupCancelClick;
import com.talnero.showme.TopicPopupConfirmClick;
import com.talnero.showme.TopicSpinnerListener;
import com.talnero.showme.TopicUpdateListener;
import com.talnero.showme.widget.HorizontalListView;
import com.talnero.showme.widget.HorizontalProgressBar;

import java.util.List;

public class TopicUpdateView extends FrameLayout {

    private Button actionButton;
    private TopicUpdateListener listener;
    private HorizontalListView updateList;
    private TextView progressText;
    private HorizontalProgressBar progressBar;
    private CardListAdapter adapter;
    private TextView sizeText;
    private TextView statusText;
    private ImageView closeButton;
    private View actionPanel;

    public TopicUpdateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public TopicUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopicUpdateView(Context context) {
        super(context);
        initViews();
    }

    public void onActionClick() {
        // A hidden action panel makes this a no-op, so not even onClose is called.
        if (actionPanel.getVisibility() != View.VISIBLE) {
            return;
        }
        // A visible progress bar marks the downloading state, so the download is cancelled and a
        // short toast shown. Otherwise the failure state is recognised by comparing the status
        // text with the string showIdleState sets.
        if (progressBar.getVisibility() == View.VISIBLE) {
            listener.onCancelDownload();
            Toast.makeText(getContext(), R.string.card_toas_download_wait,
                    Toast.LENGTH_SHORT).show();
        } else if (statusText.getText()
                .equals(getContext().getResources().getString(
                        R.string.card_update_status_fail))) {
            listener.onUpdateFailed();
        }
        // Every path that gets past the first check ends here with onClose, after any cancel or
        // failure callback.
        listener.onClose();
    }

    public void setProgress(int progress, String total, String current) {
        // progress is on the 0 to 1000 scale set in initViews, so 10.5% is passed as 105. The text
        // reads current/total; for example, "3" and "8" show as 3/8.
        progressBar.setProgress(progress);
        progressText.setText(current + "/" + total);
    }

    /**
     * 取消按钮点击事件
     */
    private View.OnClickListener cancelClickListener =
            new TopicPopupCancelClick(this);

    /**
     * 确定按钮点击事件
     */
    private View.OnClickListener actionClickListener =
            new TopicPopupConfirmClick(this);

    /**
     * Runs from every constructor. The two click listener fields are instance initializers, so
     * they are already set when the buttons are wired here.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this view attaches play_update_view's children, which the lookups below
        // depend on.
        inflater.inflate(R.layout.play_update_view, this);
        actionPanel = findViewById(R.id.card_action_panel);
        actionButton = (Button) findViewById(R.id.card_right_btn);
        actionButton.setOnClickListener(actionClickListener);
        statusText = (TextView) findViewById(R.id.card_update_status);
        sizeText = (TextView) findViewById(R.id.card_size);
        closeButton = (ImageView) findViewById(R.id.cancel_button);
        closeButton.setOnClickListener(cancelClickListener);
        updateList = (HorizontalListView) findViewById(R.id.card_list_update);
        updateList.setOnItemClickListener(new TopicSpinnerListener(this));
        progressBar = (HorizontalProgressBar) findViewById(R.id.progress_download);
        // 最大的进度为100*10,达到小数点一位
        progressBar.setMax(1000);
        progressBar.setStrokeColor(0xffa67543);
        // A starting progress of 5 on the 1000 scale shows 0.5% until the first setProgress call.
        progressBar.setProgress(5);
        progressText = (TextView) findViewById(R.id.progress_percent);
    }

    public void showUpdateList(List cardsDatas) {
        // A new adapter is made on every call, so the list always shows the cards passed in.
        // sizeText is made visible here, but its text is not set here.
        adapter = new CardListAdapter(getContext(), cardsDatas);
        updateList.setAdapter(adapter);
        actionPanel.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getString(R.string.card_to_be_updated));
        statusText.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.VISIBLE);
        // Hiding the progress bar means onActionClick no longer takes the cancel branch.
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        updateList.setVisibility(View.VISIBLE);
        actionButton.setBackgroundResource(R.drawable.btn_bg_green_selector);
        actionButton.setTextColor(0xff1c9c1f);
        actionButton.setText(getResources().getString(R.string.update));
    }

    private void showDownloadingStateView() {
        updateList.setVisibility(View.GONE);
        // The visible progress bar is what onActionClick checks before cancelling the download.
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getString(R.string.card_to_be_updated));
        statusText.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.GONE);
        actionPanel.setVisibility(View.VISIBLE);
        actionButton.setBackgroundResource(R.drawable.btn_bg_red);
        actionButton.setTextColor(0xff5c75a4);
        actionButton.setText(getResources().getString(R.string.card_stop_downloading));
    }

    public void showIdleState() {
        actionPanel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        updateList.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        sizeText.setVisibility(View.GONE);
        // onActionClick compares against this text before calling onUpdateFailed. The button
        // background is not reset, so it keeps whichever background the previous state set.
        statusText.setText(getResources().getString(R.string.card_update_status_fail));
        actionButton.setTextColor(0xff1c9c1f);
        actionButton.setText(getResources().getString(R.string.card_update_retry));
    }

    public static Button getActionButton(TopicUpdateView act) {
        return act.actionButton;
    }

    /**
     * Static entry point to the private switch into the downloading state.
     */
    public static void showDownloadingState(TopicUpdateView act) {
        act.showDownloadingStateView();
    }

    public static HorizontalProgressBar getProgressBar(TopicUpdateView act) {
        return act.progressBar;
    }

    public static TextView getStatusText(TopicUpdateView act) {
        return act.statusText;
    }

    public static TopicUpdateListener getListener(TopicUpdateView act) {
        // Null until setListener is called.
        return act.listener;
    }

    public void setListener(TopicUpdateListener listener) {
        this.listener = listener;
    }
}
