/*
 * Handles the two buttons of a command message box. Each button dismisses the box's dialog, runs
 * the command carried by that button's intent if there is one, then finishes the box. The command
 * is looked up by the intent's "cmd_id" extra in a dispatcher taken from a shared registry, and it
 * runs only when the lookup returns a task.
 */
package com.talnero.showme;

import android.content.Intent;

import com.lenovo.anyshare.cloud.command.CommandMsgBox;

public class CommandMsgBoxClickListener extends ButtonDialog {
    final CommandMsgBox commandMsgBox;

    public CommandMsgBoxClickListener(CommandMsgBox commandMsgBox) {
        this.commandMsgBox = commandMsgBox;
    }

    @Override
    public void onPositiveClick() {
        // Dismiss comes first and finish comes last, whether or not an intent or task was found.
        CommandMsgBox.getDialog(this.commandMsgBox).dismiss();
        Intent positiveIntent = CommandMsgBox.getPositiveIntent(this.commandMsgBox);
        if (positiveIntent != null) {
            dispatchCommand(positiveIntent);
        }
        this.commandMsgBox.finish();
    }

    @Override
    public void onNegativeClick() {
        CommandMsgBox.getDialog(this.commandMsgBox).dismiss();
        Intent negativeIntent = CommandMsgBox.getNegativeIntent(this.commandMsgBox);
        if (negativeIntent != null) {
            dispatchCommand(negativeIntent);
        }
        this.commandMsgBox.finish();
    }

    private void dispatchCommand(Intent intent) {
        CommandDispatcher commandDispatcher = CommandDispatcher.registry.get("CommandMsgBox.showMsgBox.mDialog.doCommand");
        TaskInfo task = commandDispatcher.lookup(intent.getStringExtra("cmd_id"));
        if (task != null) {
            commandDispatcher.doCommand(task, intent);
        }
    }
}
