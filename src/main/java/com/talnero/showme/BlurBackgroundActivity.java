/*
 * Base for activities drawn over a blurred background image. Its own layout holds a content
 * container, the background ImageView and a back button, and setContentView inflates subclass
 * layouts into that container. When the window gains focus, a BlurBackgroundTask is scheduled to
 * fade the background in, unless it already shows. The back button, or a back key the subclass
 * does not handle, hides the background through a HideBackgroundTask.
 */
package com.talnero.showme;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class BlurBackgroundActivity extends BaseFragmentActivity{

	private FrameLayout container;
	ImageView backgroundView;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Calls super because this class's own setContentView inflates into container, which does
		// not exist until this layout is set.
		super.setContentView(R.layout.base_blur_fragment_activity);
		
		container = (FrameLayout)this.findViewById(R.id.massage_container);
		backgroundView = (ImageView)this.findViewById(R.id.blur_bg_view);
		
		View backBtn = findViewById(R.id.iv_back);
		backBtn.setOnClickListener(new BlurBackClickListener(this));
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus){
			fadeInBackground();
		}
	}
	
	@Override
	public void setContentView(int layoutResourceId){
		// Adds the layout to the container instead of replacing it, so calling this twice stacks
		// both layouts.
		View.inflate(this, layoutResourceId, container);
	}
	
	private void fadeInBackground(){
		if (!backgroundView.isShown()){
			TaskRunner.schedule(new BlurBackgroundTask(this), 0, 200);
		}
	}
	
	void hideBackground(){
		TaskRunner.schedule(new HideBackgroundTask(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getAction() == KeyEvent.ACTION_DOWN){
			// If handleBackKey returns true the key is consumed; otherwise the background is
			// hidden and default back handling runs.
			boolean handled = handleBackKey();
			if (!handled){
				hideBackground();
			}
			return handled ? true : super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onReady(){
		// intentionally left blank
	}
	
	public abstract void onBackButtonClicked();
	
	public abstract boolean handleBackKey();
}
