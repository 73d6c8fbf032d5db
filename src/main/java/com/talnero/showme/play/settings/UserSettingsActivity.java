/*
 * Builds the settings screen. On create it shows the app version, sets the push and sound switches
 * from AppSettings and attaches their listeners, and maps the stored brightness onto a seek bar.
 * It then sizes three layouts to the width of the seek bar's thumb. Lifecycle callbacks report
 * resume and pause to PageTracker, but pause reporting stops once initCore or releaseCore has
 * cleared keepAlive.
 */
package com.talnero.showme.play.settings;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnero.showme.AppInfo;
import com.talnero.showme.AppSettings;
import com.talnero.showme.BlurSplashActivity;
import com.talnero.showme.PageTracker;
import com.talnero.showme.PushSwitchListener;
import com.talnero.showme.R;
import com.talnero.showme.SoundSwitchListener;
import com.talnero.showme.SwitchListener;
import com.talnero.showme.TimeSeekBarListener;
import com.talnero.showme.widget.SlipButton;

public class UserSettingsActivity extends BlurSplashActivity {
    /**
     * Starts true and is only ever set to false in this class, by initCore or releaseCore. After
     * that, onPause no longer calls PageTracker.onPagePause.
     */
    private boolean keepAlive = true;
    private SeekBar brightnessBar;
    private LinearLayout thumbLeftLayout;
    private LinearLayout thumbMiddleLayout;
    private LinearLayout thumbRightLayout;
    private TextView versionText;

    /**
     * The listener fields are field initializers, so they already exist when showBlurBackground
     * attaches them during onCreate.
     */
    private SeekBar.OnSeekBarChangeListener brightnessListener =
            new TimeSeekBarListener(this);
    private SlipButton notifySwitch;
    private SwitchListener notifyListener = new PushSwitchListener(this);;
    private SlipButton autoPlaySwitch;
    private SwitchListener autoPlayListener =
            new SoundSwitchListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // showBlurBackground looks up and sets up every settings view, so it must run after
        // setContentView; before that, findViewById finds nothing.
        showBlurBackground();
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
        if (keepAlive) {
            PageTracker.onPagePause();
        }
    }

    @Override
    public void finish() {
        super.finish();
        transitionOut();
    }

    @Override
    public void initCore() {
        keepAlive = false;
    }

    @Override
    public boolean releaseCore() {
        // Has the same effect on pause reporting as initCore, and returns false.
        keepAlive = false;
        return false;
    }
    /**
     * 初始化各设置项视图
     */
    private void showBlurBackground() {
        // 显示app version
        versionText = (TextView) findViewById(R.id.appversion);
        String versionName = AppInfo.getVersionName(getApplicationContext(), getPackageName());
        versionText.setText(getString(R.string.app_version, versionName));

        // 处理push开关
        notifySwitch = (SlipButton) findViewById(R.id.push_switch);
        notifySwitch.setChecked(AppSettings.isPushEnabled(this));
        notifySwitch.setSwitchListener(notifyListener);

        // 处理声音开关
        autoPlaySwitch = (SlipButton) findViewById(R.id.video_sound_switch);
        autoPlaySwitch.setChecked(AppSettings.isSoundEnabled(this));
        autoPlaySwitch.setSwitchListener(autoPlayListener);

        // 处理背景亮度
        // seek bar的progress为亮度值减去60
        brightnessBar = (SeekBar) findViewById(R.id.brightness_bar);
        // Example: a stored brightness of 100 gives progress 40, and a stored 60 gives progress 0.
        brightnessBar.setProgress(AppSettings.getBrightness(this) - 60);
        brightnessBar.setOnSeekBarChangeListener(brightnessListener);
        // 取出滑块的模块并调整其宽度和ceil layout的宽度相同
        final Resources res = getResources();
        Drawable mThumb = res.getDrawable(R.drawable.brightness_adjust_normal);
        brightnessBar.setThumb(mThumb);
        brightnessBar.setThumbOffset(0);
        // Drawable bounds stay empty until something sets them, so this width can be 0; the
        // fallback below then reads the image's own size instead.
        int mThumbWidth =  mThumb.getBounds().width();
        if (mThumbWidth <= 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeResource fill in only the size fields such as
            // outWidth, without allocating pixel memory.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res,
                    R.drawable.brightness_adjust_normal, opts);
            mThumbWidth = opts.outWidth;
        }
        // If the width is still 0, the three thumb layouts keep the widths their layout file gave
        // them.
        if (mThumbWidth != 0) {
            thumbLeftLayout =
                    (LinearLayout) findViewById(R.id.brightness_bar_thumb_left);
            thumbMiddleLayout =
                    (LinearLayout) findViewById(R.id.brightness_bar_thumb_middle);
            thumbRightLayout =
                    (LinearLayout) findViewById(R.id.brightness_bar_thumb_right);
            // Each of the three layouts gets the thumb's width, and setLayoutParams is called
            // again so the changed width is applied.
            ViewGroup.LayoutParams leftLl = thumbLeftLayout.getLayoutParams();
            leftLl.width = mThumbWidth;
            thumbLeftLayout.setLayoutParams(leftLl);
            ViewGroup.LayoutParams middleLl = thumbMiddleLayout.getLayoutParams();
            middleLl.width = mThumbWidth;
            thumbMiddleLayout.setLayoutParams(middleLl);
            ViewGroup.LayoutParams rightLl = thumbRightLayout.getLayoutParams();
            rightLl.width = mThumbWidth;
            thumbRightLayout.setLayoutParams(rightLl);
        }
    }

    /**
     * Static accessors for the switches created in showBlurBackground. They return null if
     * onCreate has not run yet.
     */
    public static SlipButton getNotifySwitch(UserSettingsActivity act) {
        return act.notifySwitch;
    }

    public static SlipButton getAutoPlaySwitch(UserSettingsActivity act) {
        return act.autoPlaySwitch;
    }
}
