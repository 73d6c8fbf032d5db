package com.talnero.showme;

import android.view.View;
import android.widget.AdapterView;

public abstract class TrackedItemClickListener implements AdapterView.OnItemClickListener{

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id){
		// Double clicks are dropped before the click sound, so it plays only for clicks that reach
		// onTrackedItemClick.
		if (!DoubleClickGuard.isDoubleClick(view)){
			SoundPlayer.track("click");
			onTrackedItemClick(parent, view, position, id);
		}
	}
	
	public abstract void onTrackedItemClick(AdapterView<?> parent, View view,	int position, long rowId);
}
