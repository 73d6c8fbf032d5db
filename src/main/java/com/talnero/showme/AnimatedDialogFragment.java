/*
 * Dialog fragment that builds the standard dialog from its superclass and gives that dialog's
 * window the common dialog animation style before returning it.
 */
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
		window.setWindowAnimations(R.style.common_dialog_animstyle);
		return dialog;
	}
}
