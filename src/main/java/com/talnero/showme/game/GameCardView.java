/*
 * Shows one game card inside a FrameLayout inflated from card_view_layout, which holds two
 * alternative layouts: a text-only default layout and an image layout. showCard and bindCard pick
 * one by whether the image path is empty, set the title shrunk to fit by TextFitter, and record
 * the choice in hasImage. setCountTime writes the timer into both layouts, while setRewardStr
 * writes only into the one last chosen and then schedules CardViewErrorCallback.
 */
package com.talnero.showme.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnero.showme.BitmapUtil;
import com.talnero.showme.CardViewErrorCallback;
import com.talnero.showme.CommonUtils;
import com.talnero.showme.R;
import com.talnero.showme.TaskRunner;
import com.talnero.showme.TextFitter;

/**
 * @ClassName: GameCardView
 * @Description: card view with title, countdown and reward
 */
public class GameCardView extends FrameLayout {

    private TextView rewardLabel;
    private TextView titleLabel;
    private TextView timerLabel;
    private TextView rewardValue;
    private TextView titleValue;
    private TextView timerValue;
    private ImageView cardImage;
    private LinearLayout defaultLayout;
    private LinearLayout imageLayout;
    private boolean hasImage = false;
    private Bitmap cardBitmap;

    /**
     * Shared by every title-fitting call; package-private so code in this package can reach it.
     */
    TextFitter textFitter;

    public GameCardView(Context context) {
        super(context);
        initViews(context);
    }

    public GameCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GameCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Children are inflated into this view, so the lookups below search its own subtree.
        View v = View.inflate(context, R.layout.card_view_layout, this);
        defaultLayout = (LinearLayout) v
                .findViewById(R.id.default_layout);
        imageLayout = (LinearLayout) v
                .findViewById(R.id.image_layout);
        rewardLabel = (TextView) v.findViewById(R.id.reward_label);
        titleLabel = (TextView) v.findViewById(R.id.title_label);
        timerLabel = (TextView) v.findViewById(R.id.timer_label);
        rewardValue = (TextView) v.findViewById(R.id.reward_value);
        titleValue = (TextView) v.findViewById(R.id.title_value);
        timerValue = (TextView) v.findViewById(R.id.timer_value);
        cardImage = (ImageView) v.findViewById(R.id.card_icon);

        adjustImageSize(context);
        textFitter = new TextFitter();
    }

    private void adjustImageSize(Context context) {
        int screenHeight = CommonUtils.getScreenHeight(context);
        ViewGroup.LayoutParams params = cardImage.getLayoutParams();
        // The image is a square whose side is 40% of the screen height, e.g. 0.4 × 1920 = 768 px
        // on a 1920 px tall screen.
        params.height = (int) (screenHeight * 0.4);
        params.width = params.height;
        cardImage.setLayoutParams(params);
    }

    public void showCard(String title, String imgPath) {
        // An empty image path selects the text-only layout; otherwise the image layout is shown.
        hasImage = !CommonUtils.isEmpty(imgPath);
        if (!hasImage) {
            cardImage.setVisibility(View.INVISIBLE);
            imageLayout.setVisibility(View.INVISIBLE);
            defaultLayout.setVisibility(View.VISIBLE);

            titleLabel.setText(title);
            // The title is fitted with 5.0 and its current text size as arguments; only the title
            // of the visible layout is fitted here.
            textFitter.fitText(titleLabel, 5.0F,
                    titleLabel.getTextSize(), 1);
            timerLabel.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.INVISIBLE);

            titleValue.setText(title);
            textFitter.fitText(titleValue, 5.0F,
                    titleValue.getTextSize(), 1);
            timerValue.setVisibility(View.VISIBLE);

            cardImage.setVisibility(View.VISIBLE);
            loadImage(cardImage, imgPath);
        }
    }

    private void loadImage(ImageView image, String imgPath) {

        // The bitmap is decoded with the ImageView's current width and height as bounds, so the
        // result depends on the view's size at the time of the call.
        cardBitmap = BitmapUtil.decodeFile(
                imgPath, image.getWidth(), image.getHeight());

        // A failed decode leaves the previous image in place.
        if (cardBitmap != null) {
            image.setImageBitmap(cardBitmap);
        }
    }

    public void setCountTime(String time, boolean highlight) {
        // Both timer labels get the text, so whichever layout is visible shows the time.
        timerLabel.setText(time);
        timerValue.setText(time);

        // Highlighted times (the last ten seconds) are red, the others grey.
        if (highlight) {
            timerLabel.setTextColor(Color.parseColor("#f92206"));
            timerValue.setTextColor(Color.parseColor("#f92206"));
        } else {
            timerLabel.setTextColor(Color.parseColor("#ABBAC3"));
            timerValue.setTextColor(Color.parseColor("#ABBAC3"));

        }
    }

    public void setRewardStr(String rewardStr) {
        // hasImage is set by bindCard and showCard. The reward therefore goes to the layout of the
        // card last shown.
        if (hasImage) {
            rewardValue.setVisibility(View.VISIBLE);
            rewardValue.setText(rewardStr);
        } else {
            rewardLabel.setVisibility(View.VISIBLE);
            rewardLabel.setText(rewardStr);
        }

        // After the reward text is set, CardViewErrorCallback is scheduled through TaskRunner with
        // this view.
        TaskRunner.schedule(new CardViewErrorCallback(this), 
                0L, 2000L);
    }

    public void clearTexts() {
        // Only the texts are emptied; the reward labels keep the visibility setShowReward gave
        // them.
        rewardLabel.setText("");
        rewardValue.setText("");
    }
    
    public void bindCard(String title, String imgPath) {
        // Unlike showCard, both titles are set and fitted here, and the timers' visibility is left
        // unchanged.
        hasImage = !CommonUtils.isEmpty(imgPath);
        if (hasImage) {
            imageLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.INVISIBLE);
            cardImage.setVisibility(View.VISIBLE);
            loadImage(cardImage, imgPath);
        } else {
            imageLayout.setVisibility(View.INVISIBLE);
            defaultLayout.setVisibility(View.VISIBLE);
            cardImage.setVisibility(View.INVISIBLE);
        }

        titleLabel.setText(title);
        titleValue.setText(title);
        textFitter.fitText(titleLabel, 5.0F,
                titleLabel.getTextSize(), 1);
        textFitter.fitText(titleValue, 5.0F,
                titleValue.getTextSize(), 1);
    }

}
