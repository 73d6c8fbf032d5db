/*
 * Inflates an update card panel into this FrameLayout and switches it among three looks. showList
 * fills a horizontal list with the cards to update; showProgressState, reached through
 * triggerShowProgress, shows a bar with a downloaded/total count; showRetryState shows the failed
 * title and a retry label. Each look sets the card body to a share of screen height, smaller on
 * pad devices. The button and close icon report to listener objects built with this view, which
 * reach its parts through the static getters. onActionClick turns the current look into calls on
 * the TopicCardActionListener from setListener, which must be set before any action click.
 */
package com.talnero.showme.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnero.showme.CommonUtils;
import com.talnero.showme.DeviceType;
import com.talnero.showme.R;
import com.talnero.showme.TopicCardActionListener;
import com.talnero.showme.TopicCardListItemListener;
import com.talnero.showme.TopicCardUpdateCancelListener;
import com.talnero.showme.TopicCardUpdateConfirmListener;
import com.talnero.showme.TopicListAdapter;
import com.talnero.showme.widget.HorizontalListView;
import com.talnero.showme.widget.HorizontalProgressBar;

import java.util.List;

public class TopicCardUpdateView extends FrameLayout {
    private View cardBody;
    private TextView titleText;
    private TextView hintText;
    private ImageView iconView;
    private ImageView closeButton;
    private Button actionButton;
    private HorizontalListView listView;
    private TopicListAdapter adapter;
    private HorizontalProgressBar progressBar;
    private TextView progressText;
    private TopicCardActionListener listener;
    /**
     * These are created during construction, ahead of initViews in the constructor body, so
     * initViews can attach them right away.
     */
    private View.OnClickListener actionClickListener = new TopicCardUpdateConfirmListener(this);
    private View.OnClickListener closeClickListener = new TopicCardUpdateCancelListener(this);

    // Accessors used by the separate listener classes.
    public static Button getActionButton(TopicCardUpdateView view) {
        return view.actionButton;
    }

    public static TopicCardActionListener getListener(TopicCardUpdateView view) {
        return view.listener;
    }

    public static void triggerShowProgress(TopicCardUpdateView view) {
        view.showProgressState();
    }

    public static HorizontalProgressBar getProgressBar(TopicCardUpdateView view) {
        return view.progressBar;
    }

    public static TextView getTitleText(TopicCardUpdateView view) {
        return view.titleText;
    }

    public TopicCardUpdateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public TopicCardUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopicCardUpdateView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Does nothing while the card body is not VISIBLE. In the progress look it calls onClose,
     * shows the in-download toast and then onUpdate. In the failed look, recognised by a title
     * equal to update_card_failed, it calls onFinish and then onUpdate. In the list look only
     * onUpdate runs.
     */
    public void onActionClick() {
        if (cardBody.getVisibility() == View.VISIBLE) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                listener.onClose();
                Toast.makeText(getContext(), R.string.update_toast_in_downlaod, Toast.LENGTH_SHORT).show();
            } else if (titleText.getText().equals(getContext().getResources().getString(R.string.update_card_failed))) {
                listener.onFinish();
            }
            listener.onUpdate();
        }
    }

    /**
     * Progress is on the 0 to 1000 scale set in initViews, e.g. 500 fills half; the text reads
     * downloadedText/totalText, e.g. "3.9 KB/7.8 KB".
     */
    public void setProgress(int progress, String totalText, String downloadedText) {
        progressBar.setProgress(progress);
        progressText.setText(downloadedText + "/" + totalText);
    }

    public void setListener(TopicCardActionListener listener) {
        // Replaces any earlier listener; onActionClick reads the field at click time, so the
        // listener set last is the one called.
        this.listener = listener;
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as parent makes the panel's views children of this FrameLayout,
        // so the findViewById calls below search them.
        layoutInflater.inflate(R.layout.view_update_card_panel, this);
        cardBody = findViewById(R.id.update_card_body);
        actionButton = ((Button) findViewById(R.id.update_card_btn));
        actionButton.setOnClickListener(actionClickListener);
        titleText = ((TextView) findViewById(R.id.card_title));
        hintText = ((TextView) findViewById(R.id.card_hint));
        closeButton = ((ImageView) findViewById(R.id.card_close_icon));
        closeButton.setOnClickListener(closeClickListener);
        iconView = ((ImageView) findViewById(R.id.card_icon));
        listView = ((HorizontalListView) findViewById(R.id.card_listview));
        listView.setOnItemClickListener(new TopicCardListItemListener(this));
        progressBar = ((HorizontalProgressBar) findViewById(R.id.card_update_bar));
        // A max of 1000 gives setProgress steps of a tenth of a percent, so 250 shows a quarter.
        // The starting value of 5 puts a small fill on the bar before any progress arrives.
        progressBar.setMax(1000);
        progressBar.setStrokeColor(-5868221);
        progressBar.setProgress(5);
        progressText = ((TextView) findViewById(R.id.update_percent));
    }

    public void showList(List cards) {
        double screenHeight = CommonUtils.getScreenHeight(getContext());
        // Pad devices get 0.55 of screen height and others 0.7, truncated by the int cast. A
        // 1920-pixel screen gives 1056 on a pad and 1344 otherwise. A null device type counts as
        // not a pad.
        int containerHeight = (int) (screenHeight * ((CommonUtils.getDeviceType(getContext()) != null) && (CommonUtils.getDeviceType(getContext()) == DeviceType.DEVICE_PAD) ? 0.55 : 0.7));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardBody.getLayoutParams();
        layoutParams.height = containerHeight;
        cardBody.setLayoutParams(layoutParams);
        adapter = new TopicListAdapter(getContext(), cards);
        listView.setAdapter(adapter);
        // Resetting the title to the plain label also replaces a failed title left by
        // showRetryState, so onActionClick no longer takes the failed branch.
        titleText.setText(getResources().getString(R.string.update_card_label));
        titleText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Button background, color and text are set explicitly in each look because the same
        // button is reused across all three.
        actionButton.setBackgroundResource(R.drawable.credit_ok_btn);
        actionButton.setTextColor(-14902241);
        actionButton.setText(getResources().getString(R.string.update_card_ok));
    }

    /**
     * Reached through triggerShowProgress. Hides the list and hint and shows the bar and count. The
     * title stays the plain update label, so onActionClick does not treat this state as a failure.
     */
    private void showProgressState() {
        double screenHeight = CommonUtils.getScreenHeight(getContext());
        int containerHeight = (int) (screenHeight * ((CommonUtils.getDeviceType(getContext()) != null) && (CommonUtils.getDeviceType(getContext()) == DeviceType.DEVICE_PAD) ? 0.55 : 0.7));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardBody.getLayoutParams();
        layoutParams.height = containerHeight;
        cardBody.setLayoutParams(layoutParams);
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.update_card_label));
        titleText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        actionButton.setBackgroundResource(R.drawable.update_card_toback_selector);
        actionButton.setTextColor(-10717788);
        actionButton.setText(getResources().getString(R.string.update_card_toback));
    }

    public void showRetryState() {
        double screenHeight = CommonUtils.getScreenHeight(getContext());
        // The retry look is shorter: 0.4 of screen height on a pad and 0.48 otherwise. A
        // 1920-pixel screen gives 768 or 921 after truncation.
        int containerHeight = (int) (screenHeight * (CommonUtils.getDeviceType(getContext()) != null &&
                CommonUtils.getDeviceType(getContext()) == DeviceType.DEVICE_PAD ? 0.4 : 0.48));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)cardBody.getLayoutParams();
        layoutParams.height = containerHeight;
        cardBody.setLayoutParams(layoutParams);
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        // onActionClick compares the title against this exact string to choose the failed branch,
        // so the two must change together.
        titleText.setText(getResources().getString(R.string.update_card_failed));
        // Only the button's text color and text change here; its background stays as the previous
        // look left it.
        actionButton.setTextColor(-14902241);
        actionButton.setText(getResources().getString(R.string.update_card_retry));
    }
}
