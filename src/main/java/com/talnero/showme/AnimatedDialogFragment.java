package com.talnero.showme;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

public class AnimatedDialogFragment extends DialogFragment{

	public AnimatedDialogFragment(){
		
	}
	
	@Override 
	public Dialog onCreateDialog(Bundle savedInstanceState){
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		// setWindowAnimations takes a style resource id, so it must exist in the app's resources.
		window.setWindowAnimations(2131361792);
		return dialog;
	}
}
