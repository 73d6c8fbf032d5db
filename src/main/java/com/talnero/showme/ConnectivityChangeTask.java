/*
 * A task ConnectivityReceiver hands to TaskRunner on each connectivity change; execute passes the
 * receiver's stored context to StatisticsHelper.reportStatus.
 */
package com.talnero.showme;

class ConnectivityChangeTask extends TaskCallback {

    final ConnectivityReceiver host;

    ConnectivityChangeTask(ConnectivityReceiver host) {
        this.host = host;
    }

    @Override
    public void execute() {
        // Only reports status; onComplete has no follow-up.
        StatisticsHelper.reportStatus(host.context);
    }

    @Override
    public void onComplete(Exception e) {}
}
