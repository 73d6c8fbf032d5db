package com.talnero.showme;

import android.content.Context;

public class Bootstrap {

    // --- methods ---

    /**
     * Start bootstrap
     */
    public static void startBootstrap() {
        ListenerRegistry.register(new NotificationHelper());

    }

    /**
     * Runs the pending commands through the command proxy.
     * @param context
     * @param nDelayTime
     * @param arrArgs
     * @param isLocalVideo
     */
    public synchronized static void executeCommands( Context context, int nDelayTime, boolean arrArgs, boolean isLocalVideo ) {
        // init locals
        CommandProxy exProxy = (CommandProxy) CommandProxy.provider.get("CommandProxy.tryExecuteCmds");

        // execute commands
        exProxy.tryExecuteCmds(context, nDelayTime, isLocalVideo);
        // The class-level lock keeps concurrent callers from interleaving execution and cleanup.
        // Cleanup always follows the attempt, using the same local-video flag.
        exProxy.cleanupCmds(context, isLocalVideo);
    }

}
