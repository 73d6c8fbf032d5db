/*
 * A full-screen ad overlay inflates its layout, picks a locally stored image file for the current
 * ad, shows it scaled to the image view and reports show and close events to AdStats. Loading
 * starts with getAndShowAdData, which hands an AdViewLoadCallback to TaskRunner. The static
 * accessors let that helper and the click listeners fill in the ad, reach the callback and drive
 * the private showAdView and closeAd steps. openTime is written when the image appears and read by
 * closeAd to get the display duration. setAdCallback must be called first, since both steps call
 * adCallback directly.
 */
package com.talnero.showme.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnero.showme.AdFileLoader;
import com.talnero.showme.AdInfo;
import com.talnero.showme.AdStats;
import com.talnero.showme.AdCloseClickListener;
import com.talnero.showme.AdEnterClickListener;
import com.talnero.showme.AdStateListener;
import com.talnero.showme.AdViewLoadCallback;
import com.talnero.showme.AdViewNoopClickListener;
import com.talnero.showme.AdViewTrackTask;
import com.talnero.showme.BaseMessage;
import com.talnero.showme.BitmapUtil;
import com.talnero.showme.R;
import com.talnero.showme.StorageFile;
import com.talnero.showme.TaskRunner;
import com.talnero.showme.ThumbMessage;
import com.talnero.showme.TimedMessage;
import com.talnero.showme.widget.imageview.RoundedImageView;

/*
 ***************************************************************************
 * Name : AdView.java
 ***************************************************************************
 */
public class AdView extends FrameLayout {
	/**
	 * Stays null until setAd is called; showAdView reads it without a check, while closeAd skips
	 * the close report when it is null.
	 */
	private AdInfo ad = null;
	/**
	 * Wall-clock millis at the moment the image was shown; closeAd subtracts it from the current
	 * time to get the reported open duration.
	 */
	private long openTime;
	private RoundedImageView adImage;
	private ImageView adCloseButton;
	/**
	 * Cached across calls and reused as long as the file still exists on storage, so a repeat show
	 * does not fetch it again.
	 */
	private StorageFile adFile = null;
	private View adLayout;

	private AdStateListener adCallback;

	public AdView(Context context) {
		super(context);
		initView();
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public void setAdCallback(AdStateListener callback) {
		adCallback = callback;
	}

	public void getAndShowAdData() {
		TaskRunner.execute(new AdViewLoadCallback(this), 0, 200);
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children here, which the
		// findViewById calls below depend on.
		inflater.inflate(R.layout.ad_view, this);
		adLayout = findViewById(R.id.ad_layout);
		adImage = (RoundedImageView) findViewById(R.id.ad_full_image);
		adCloseButton = (ImageView) findViewById(R.id.ad_full_close);

		// Field initializers run before the constructor body, so both listener fields already hold
		// their instances when initView runs; the close button is wired to AdCloseClickListener.
		adCloseButton.setOnClickListener(imageClickListener);
		// Giving the background a listener makes it clickable, so touches on it are handled here
		// rather than reaching views below.
		adLayout.setOnClickListener(new AdViewNoopClickListener(this));
	}

	private void showAdView() {
		BaseMessage message = ad.getMessage();

		// Both message types fetch the file the same way; only a TimedMessage also makes the image
		// itself clickable, and other types keep whatever file is already cached.
		if (message instanceof ThumbMessage) {
			if (adFile == null || !adFile.exists()) {
				adFile = AdFileLoader.getAdFile(ad, false);
			}

		} else if (message instanceof TimedMessage) {
			if (adFile == null || !adFile.exists()) {
				adFile = AdFileLoader.getAdFile(ad, false);
			}
			adImage.setOnClickListener(closeClickListener);
		}

		// With no usable file, nothing is shown or reported and a tracking task tagged for
		// download runs instead.
		if (adFile != null && adFile.exists()) {
			Bitmap adBitmap = BitmapUtil.decodeFile(adFile.toFile().getAbsolutePath(), adImage.getWidth(), adImage.getHeight());
			adImage.setImageBitmap(adBitmap);
			AdStats.tracker.get("AdView.showAdView").reportShow(ad);
			// Set right after the show report so the close duration measures only the time the
			// image was on screen.
			openTime = System.currentTimeMillis();
			adCallback.showAd();
		} else {
			TaskRunner.execute(new AdViewTrackTask(this,
					"AdView.download"));
		}
	}

	/** Reports the close and notifies the callback. */
	private void closeAd() {
		if (ad != null) {
			AdStats.tracker.get("AdView.mCloseClickListener.onClick").reportClose(ad, System.currentTimeMillis() - openTime);
		}
		adCallback.fadeOutAd();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the ad and consumes the key; every other key returns false so the caller
		// handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeAd();
			return true;
		}
		return false;
	}

	/**
	 * Click listener for the ad image.
	 */
	private OnClickListener closeClickListener = new AdEnterClickListener(this);

	/**
	 * Click listener for the close button.
	 */
	private OnClickListener imageClickListener = new AdCloseClickListener(this);

	/**
	 * These static accessors are the route by which helper classes read and change this view's
	 * private state.
	 */
	public static AdInfo getAd(AdView view) {
		return view.ad;
	}

	public static void setAd(AdView view, AdInfo ad) {
		view.ad = ad;
	}

	public static AdStateListener getAdCallback(AdView view) {
		return view.adCallback;
	}

	public static void invokeShowAdView(AdView view) {
		view.showAdView();
	}

	public static void invokeCloseAd(AdView view) {
		view.closeAd();
	}
}
