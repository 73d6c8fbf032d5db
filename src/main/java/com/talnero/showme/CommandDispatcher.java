package com.talnero.showme;

import android.content.Context;
import android.content.Intent;

import com.lenovo.anyshare.cloud.command.CommandMsgBox;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs cloud commands. The commands are the cloud config value "cmds" (a JSON array of TaskInfo);
 * types: "notify" (args: NotificationConfig fields; only while push is on in the settings),
 * "cancel_notify" (args.id), "msgbox" (args msg, title, btn1, btn2, and the ids of the commands the
 * buttons run: positive_cmd, negative_cmd), "open" (args page_type, target: PageLauncher). Each
 * run is stored in the "report" table as "completed" or "failed".
 */
public class CommandDispatcher {
	private static final String TAG = "CommandDispatcher";

	public static final LazyInstance<CommandDispatcher> registry = new LazyInstance<CommandDispatcher>() {
		protected CommandDispatcher create() {
			return new CommandDispatcher();
		}
	};

	/** Every command the cloud config lists now. */
	List<TaskInfo> loadAll(Context context) {
		List<TaskInfo> tasks = new ArrayList<TaskInfo>();
		try {
			JSONArray array = new JSONArray(PrefUtils.getString(context, "cmds", "[]"));
			for (int i = 0; i < array.length(); i++) {
				tasks.add(new TaskInfo(array.getJSONObject(i)));
			}
		} catch (Exception e) {
			Logger.w(TAG, "bad cmds value: " + e);
		}
		return tasks;
	}

	public TaskInfo lookup(String cmdId) {
		if (cmdId == null) {
			return null;
		}
		for (TaskInfo task : loadAll(AppContextHolder.getContext())) {
			if (cmdId.equals(task.getCmdId())) {
				return task;
			}
		}
		return null;
	}

	/** Runs the command now; intent is the one that asked for it (a message box button), or null. */
	public boolean doCommand(TaskInfo task, Intent intent) {
		Context context = AppContextHolder.getContext();
		NotificationProvider provider = ListenerRegistry.getNotificationProvider();
		if (provider == null && task.type.endsWith("notify")) {
			// Not registered yet (Bootstrap.startBootstrap): left for a later run.
			return false;
		}
		task.markStarted();
		String detail = null;
		boolean done = false;
		try {
			JSONObject args = task.args;
			if ("notify".equals(task.type)) {
				if (!AppSettings.isPushEnabled(context)) {
					detail = "push disabled";
				} else {
					provider.showNotification(context, NotificationConfig.fromJson(args));
					done = true;
				}
			} else if ("cancel_notify".equals(task.type)) {
				provider.cancelNotification(context, args.optInt("id"));
				done = true;
			} else if ("msgbox".equals(task.type)) {
				Intent box = new Intent(context, CommandMsgBox.class);
				box.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				box.putExtra("msg", args.optString("msg", null));
				box.putExtra("title", args.optString("title", null));
				box.putExtra("btn1", args.optString("btn1", null));
				box.putExtra("btn2", args.optString("btn2", null));
				box.putExtra("positive_intent", commandIntent(args.optString("positive_cmd", null)));
				box.putExtra("negative_intent", commandIntent(args.optString("negative_cmd", null)));
				context.startActivity(box);
				done = true;
			} else if ("open".equals(task.type)) {
				PageLauncher.launch(context, args.optInt("page_type"), args.optString("target", null));
				done = true;
			} else {
				detail = "unknown type " + task.type;
			}
		} catch (Exception e) {
			detail = e.toString();
		}
		ReportEntry entry = new ReportEntry(task, done ? "completed" : "failed", detail);
		new ReportStore().insertIfAbsent(entry, CommandDatabase.get(context).getWritableDatabase());
		Logger.d(TAG, "command " + entry);
		return done;
	}

	private static Intent commandIntent(String cmdId) {
		if (cmdId == null || cmdId.length() == 0) {
			return null;
		}
		return new Intent().putExtra("cmd_id", cmdId);
	}
}
