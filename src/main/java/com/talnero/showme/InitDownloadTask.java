package com.talnero.showme;

import java.util.Iterator;
import java.util.List;

/**
 * Background loader started by DownloadManager.init(). It fills the manager's lists from the
 * store.
 */
class InitDownloadTask extends NamedTask {

    final DownloadManager manager;

    /**
     * Constructs a new <code>InitDownloadTask</code> with the specified
     * download manager and name.
     * 
     * @param manager
     *            the specified download manager.
     * @param name
     *            the specified task name.
     */
    InitDownloadTask(DownloadManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void run() {
        List items = manager.store.loadAll();

        for (Iterator iter = items.iterator(); iter.hasNext();) {
            ShareRecord taskItem = (ShareRecord) iter.next();

            // Every status other than COMPLETED, errors included, puts the record in the pending
            // list, so download() can reuse it.
            if (taskItem.getStatus() == ShareStatus.COMPLETED) {
                manager.completedTasks.add(taskItem);
            } else {
                manager.pendingTasks.add(taskItem);
            }
        }
    }
}
