/*
 * A splash screen shows a progress bar with a percentage label and picks a logo image from the
 * version code, the release channel and a fixed date window. startProgressTimer hands a
 * FlashCompleteCallback to TaskRunner, which can reach the stored SplashCallback through
 * getFlashCallback. setProgress takes a fraction and shows it as a whole percent, and
 * refreshVisibility hides both progress views when the local card preference is set for the
 * current locale tag.
 */
package com.talnero.showme.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnero.showme.AppPrefs;
import com.talnero.showme.ReleaseInfo;
import com.talnero.showme.CommonUtils;
import com.talnero.showme.DateUtils;
import com.talnero.showme.FlashCompleteCallback;
import com.talnero.showme.R;
import com.talnero.showme.SplashCallback;
import com.talnero.showme.TaskRunner;
import com.talnero.showme.TopicCardUtils;
import com.talnero.showme.widget.HorizontalProgressBar;

public class FlashView extends FrameLayout {
	private SplashCallback flashCallback;
	
	private HorizontalProgressBar progressBar;
	private TextView progressText;
	
	public FlashView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public FlashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FlashView(Context context) {
		super(context);
		initView(context);
	}

	public void setFlashCallback(SplashCallback callback) {
		flashCallback = callback;
	}
	
	public void startProgressTimer() {
		// The callback receives this view; the splash callback it reports to is read back through
		// getFlashCallback, so setFlashCallback should come first.
		TaskRunner.execute(new FlashCompleteCallback(this), 0, 400);
	}
	
	/**
	 * Expects a fraction, with the bar's max fixed at 100: 0.375 becomes 37 after the int cast
	 * truncates, giving bar position 37 and the label formatted with "37%".
	 */
	public void setProgress(float progress) {
		progressBar.setProgress((int)(progress * 100));
        progressText.setText(getResources().getString(R.string.progress_text, (int)(progress * 100) + "%"));
	}
	
	public void refreshVisibility() {
        // Progress views appear only when local cards are not set to load for the current locale
        // tag.
        if (!AppPrefs.isLoadLocalCard(getContext(), TopicCardUtils.localeTag)) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        } else {
        	progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
	}
	
	private void initView(Context context) {
		CommonUtils.initClass(R.id.class);
		inflate(context, R.layout.flash_view, this);
		progressBar = (HorizontalProgressBar)findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(0xff1c55a3);
        progressBar.setProgressColor(0xff18a4ec, 0xff18a4ec);
        progressText = (TextView)findViewById(R.id.progress_text);
        // Runs only after both views are looked up, because setProgress writes to each of them.
        setProgress(0);
        
        int versionCode = CommonUtils.getVersionCode(context);
        // Even version codes show a channel-specific middle logo, but only inside the DateUtils
        // window and only for one of the two matching channel values; odd version codes instead
        // reveal the l_png view.
        if (versionCode % 2 == 0) {
        	String channel = ReleaseInfo.getChannel();
        	if (DateUtils.isAfter(2015, 8, 24, 0, 0,
                    0) && DateUtils.isBefore(2015, 8, 31, 0,
                    0, 0)) {
	            ImageView imageMId = (ImageView) findViewById(R.id.image_mid);
	            if ("1002".equalsIgnoreCase(channel)) {
	            	imageMId.setBackgroundResource(R.drawable.preinstall_logo);
	            	imageMId.setVisibility(View.VISIBLE);
	            } else if ("1001".equalsIgnoreCase(channel)) {
	            	imageMId.setBackgroundResource(R.drawable.logo_4g);
	            	imageMId.setVisibility(View.VISIBLE);
	            }
	        }
        } else {
        	findViewById(R.id.l_png).setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Static accessor for helpers that must reach this view's private callback.
	 */
	public static SplashCallback getFlashCallback(FlashView view) {
		return view.flashCallback;
	}
}
