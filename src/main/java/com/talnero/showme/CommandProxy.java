package com.talnero.showme;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the cloud commands that are due and have not run yet, and forgets the reports of commands
 * the cloud no longer lists. Call on a worker thread.
 */
public class CommandProxy {
	public static final LazyInstance<CommandProxy> provider = new LazyInstance<CommandProxy>() {
		protected CommandProxy create() {
			return new CommandProxy();
		}
	};

	/**
	 * Waits delaySeconds, then runs each due command once. Without showUi, message box commands
	 * wait for a later run.
	 */
	public void tryExecuteCmds(Context context, int delaySeconds, boolean showUi) {
		CommandDispatcher dispatcher = CommandDispatcher.registry.get("CommandProxy.tryExecuteCmds");
		List<TaskInfo> tasks = dispatcher.loadAll(context);
		if (tasks.isEmpty()) {
			return;
		}
		if (delaySeconds > 0) {
			try {
				Thread.sleep(delaySeconds * 1000L);
			} catch (InterruptedException e) {
				return;
			}
		}
		Set<String> done = reportedIds(context);
		long now = System.currentTimeMillis();
		for (TaskInfo task : tasks) {
			if (done.contains(task.getCmdId()) || task.onDemand || !task.isValid(now)
					|| (!showUi && "msgbox".equals(task.type))) {
				continue;
			}
			dispatcher.doCommand(task, null);
		}
	}

	/** Drops the reports of commands no longer listed; with all, also of expired ones. */
	public void cleanupCmds(Context context, boolean all) {
		Set<String> keep = new HashSet<String>();
		long now = System.currentTimeMillis();
		for (TaskInfo task : CommandDispatcher.registry.get("CommandProxy.cleanupCmds").loadAll(context)) {
			if (!all || task.validTo == 0 || now < task.validTo) {
				keep.add(task.getCmdId());
			}
		}
		SQLiteDatabase db = CommandDatabase.get(context).getWritableDatabase();
		ReportStore store = new ReportStore();
		for (ReportEntry entry : store.queryAll(db)) {
			if (!keep.contains(entry.cmdId)) {
				store.delete(entry, db);
			}
		}
	}

	private static Set<String> reportedIds(Context context) {
		Set<String> ids = new HashSet<String>();
		for (ReportEntry entry : new ReportStore().queryAll(CommandDatabase.get(context).getWritableDatabase())) {
			ids.add(entry.cmdId);
		}
		return ids;
	}
}
