/*
 * Dialog for picking a game duration of 60, 90 or 120. When its view is created it inflates its
 * content, wires all three option images to one shared TimeSelectClickListener, marks the stored
 * duration, and shows the "content" argument when that text is non-empty. The listener updates the
 * images, the stored setting and hasSelection, which callers read through hasSelection(). Both
 * dialog buttons do nothing, since each choice is already saved when its option is clicked.
 */
package com.talnero.showme;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TimeSelectDialogFragment extends CommonDialog {
    boolean hasSelection = false;
    ImageView option120Image;
    ImageView option60Image;
    ImageView option90Image;
    private TextView contentView;
    /**
     * Created in the field initializer, so one listener instance serves all three images and keeps
     * a reference to this fragment.
     */
    private View.OnClickListener clickListener = new TimeSelectClickListener(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before the text is set, because it is what assigns contentView.
        initViews(getActivity());
        // Arguments must be set before the view is created; when "content" is null or empty, the
        // text view is left as inflated.
        String content = getArguments().getString("content");
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
        }
    }

    private void initViews(Context context) {
        super.setFullScreen(true);
        View contentRoot = inflateContent(context, R.layout.anyshare_dialog_topic_detail);
        this.contentView = (TextView) contentRoot.findViewById(R.id.content);
        this.option60Image = (ImageView) contentRoot.findViewById(R.id.iv_time_60);
        this.option90Image = (ImageView) contentRoot.findViewById(R.id.iv_time_90);
        this.option120Image = (ImageView) contentRoot.findViewById(R.id.iv_time_120);
        this.option60Image.setOnClickListener(this.clickListener);
        this.option90Image.setOnClickListener(this.clickListener);
        this.option120Image.setOnClickListener(this.clickListener);
        long gameDuration = AppSettings.getGameDuration(getActivity());
        if (gameDuration == 60) {
            this.option60Image.setImageResource(R.drawable.timeselected);
        } else if (gameDuration == 90) {
            this.option90Image.setImageResource(R.drawable.timeselected);
        } else {
            this.option120Image.setImageResource(R.drawable.timeselected);
        }
    }

    public boolean hasSelection() {
        return this.hasSelection;
    }

    @Override
    public void onPositiveClick() {
    }

    @Override
    public void onNegativeClick() {
    }
}
