/*
 * Shows the settings screen. initViews reads the stored push, sound and duration values from
 * AppSettings into two SlipButton switches and a SeekBar, and only then attaches listener objects
 * that were built with this activity; those listeners reach the switches through the static
 * getters. initViews also sets three segment layouts to the seekbar thumb's width and hides the
 * feedback area unless the locale language is "zh". onResume always calls SoundPlayer.onResume,
 * while onPause calls SoundPlayer.onPause only until a back handler clears pauseSyncEnabled.
 */
package com.talnero.showme.settings;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnero.showme.AppSettings;
import com.talnero.showme.SoundPlayer;
import com.talnero.showme.BlurBackgroundActivity;
import com.talnero.showme.CommonUtils;
import com.talnero.showme.PushSettingListener;
import com.talnero.showme.R;
import com.talnero.showme.ResultCallback;
import com.talnero.showme.SettingTimeSeekListener;
import com.talnero.showme.SoundSettingListener;
import com.talnero.showme.StringFormatter;
import com.talnero.showme.widget.SlipButton;

public class UserSettingsActivity extends BlurBackgroundActivity {

    private TextView versionText;
    private SlipButton firstSwitch;
    private SlipButton secondSwitch;
    private SeekBar seekBar;
    private LinearLayout firstSegment;
    private LinearLayout secondSegment;
    private LinearLayout thirdSegment;
    /**
     * Cleared by onBackButtonClicked and handleBackKey and never set back to true in this class; once cleared,
     * onPause stops pausing the music while onResume still resumes it.
     */
    private boolean pauseSyncEnabled = true;
    /**
     * All three listeners are built from the activity object itself, before onCreate has inflated
     * any view; initViews attaches them once the views exist.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SettingTimeSeekListener(UserSettingsActivity.this);
    private ResultCallback firstSwitchListener = new PushSettingListener(UserSettingsActivity.this);
    private ResultCallback secondSwitchListener = new SoundSettingListener(UserSettingsActivity.this);

    // Accessors used by the separate listener classes.
    public static SlipButton getFirstSwitch(UserSettingsActivity activity) {
        // Static so that listener classes holding only the activity can reach the views; each
        // getter returns null until initViews has run.
        return activity.firstSwitch;
    }

    public static SlipButton getSecondSwitch(UserSettingsActivity activity) {
        return activity.secondSwitch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        initViews();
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

    /**
     * exitAnimation is called after super.finish, so every call to finish plays it, whatever path
     * leads there.
     */
    @Override
    public void finish() {
        super.finish();
        exitAnimation();
    }

    @Override
    public void onReady() {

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

    private void initViews() {
        versionText = ((TextView) findViewById(R.id.version_text));
        // The version string is passed as the single format argument of version_label.
        String version = CommonUtils.getVersionNameOfPackage(getApplicationContext(), getPackageName());
        versionText.setText(getString(R.string.version_label, new Object[]{version}));
        firstSwitch = ((SlipButton) findViewById(R.id.setting_bar_switch1));
        // Each switch gets its stored state before its toggle listener is attached, so the initial
        // setChecked happens while no listener is set.
        firstSwitch.setChecked(AppSettings.isPushEnabled(UserSettingsActivity.this));
        firstSwitch.setOnToggleListener(firstSwitchListener);
        secondSwitch = ((SlipButton) findViewById(R.id.setting_bar_switch2));
        secondSwitch.setChecked(AppSettings.isSoundEnabled(this));
        secondSwitch.setOnToggleListener(secondSwitchListener);
        seekBar = ((SeekBar) findViewById(R.id.seekbar));
        // The bar is offset by 60 from the stored duration: a stored 120 shows as progress 60, and
        // a stored 60 shows as progress 0.
        seekBar.setProgress(AppSettings.getGameDuration(this) - 60);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        Drawable thumb = getResources().getDrawable(R.drawable.seekbar_thumb_normal);
        seekBar.setThumb(thumb);
        seekBar.setThumbOffset(0);
        // A drawable fresh from resources may still report a width of 0 for its bounds. In that
        // case the fallback decodes only the resource's bounds with inJustDecodeBounds, which
        // fills outWidth without building a bitmap.
        int thumbWidth = thumb.getBounds().width();
        int segmentWidth;
        if (thumbWidth <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb_normal, options);
            segmentWidth = options.outWidth;
        } else {
            segmentWidth = thumbWidth;
        }
        // A width of 0 leaves the three segments at their layout widths. Otherwise each segment
        // gets exactly the thumb width; for example, a 48-pixel thumb makes all three 48 pixels
        // wide.
        if (segmentWidth != 0) {
            firstSegment = ((LinearLayout) findViewById(R.id.setting_seek_first));
            secondSegment = ((LinearLayout) findViewById(R.id.setting_seek_second));
            thirdSegment = ((LinearLayout) findViewById(R.id.setting_seek_third));
            // Each params object is fetched, changed and set back so that the new width applies on
            // the next layout.
            ViewGroup.LayoutParams layoutParams = firstSegment.getLayoutParams();
            layoutParams.width = segmentWidth;
            firstSegment.setLayoutParams(layoutParams);
            layoutParams = secondSegment.getLayoutParams();
            layoutParams.width = segmentWidth;
            secondSegment.setLayoutParams(layoutParams);
            layoutParams = thirdSegment.getLayoutParams();
            layoutParams.width = segmentWidth;
            thirdSegment.setLayoutParams(layoutParams);
        }
        String language = StringFormatter.formatLanguage(getResources().getConfiguration().locale.getLanguage());
        FrameLayout feedbackLayout = (FrameLayout) findViewById(R.id.feedback_layout);
        // The comparison ignores case, so "ZH" also keeps the feedback area. Any other language
        // code sets it to GONE, so it takes no space.
        if (!"zh".equalsIgnoreCase(language)) {
            feedbackLayout.setVisibility(View.GONE);
        }
    }
}
