/*
 * Stand-in for com.lenovo.anyshare.cloud.command.CommandMsgBox of the Lenovo cloud-command SDK,
 * which no registry serves: the activity a "msgbox" cloud command starts. It shows the message in
 * the app's button dialog (extras "msg", "title", "btn1", "btn2") and keeps the command intents
 * the two buttons run (Parcelable extras "positive_intent", "negative_intent").
 */
package com.lenovo.anyshare.cloud.command;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.talnero.showme.ButtonDialog;
import com.talnero.showme.CommandMsgBoxClickListener;

public class CommandMsgBox extends FragmentActivity {
	private ButtonDialog dialog;
	private Intent positiveIntent;
	private Intent negativeIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		positiveIntent = intent.getParcelableExtra("positive_intent");
		negativeIntent = intent.getParcelableExtra("negative_intent");
		Bundle args = new Bundle();
		args.putString("msg", intent.getStringExtra("msg"));
		args.putString("title", intent.getStringExtra("title"));
		args.putString("btn1", intent.getStringExtra("btn1"));
		args.putString("btn2", intent.getStringExtra("btn2"));
		dialog = new CommandMsgBoxClickListener(this);
		dialog.setArguments(args);
		dialog.show(getSupportFragmentManager(), "cmd_msgbox");
	}

	public static ButtonDialog getDialog(CommandMsgBox box) {
		return box.dialog;
	}

	public static Intent getPositiveIntent(CommandMsgBox box) {
		return box.positiveIntent;
	}

	public static Intent getNegativeIntent(CommandMsgBox box) {
		return box.negativeIntent;
	}
}
