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
     * @param delaySeconds
     * @param arrArgs
     * @param showUi
     */
    public synchronized static void executeCommands( Context context, int delaySeconds, boolean arrArgs, boolean showUi ) {
        // init locals
        CommandProxy proxy = CommandProxy.provider.get("CommandProxy.tryExecuteCmds");

        // execute commands
        proxy.tryExecuteCmds(context, delaySeconds, showUi);
        // The class-level lock keeps concurrent callers from interleaving execution and cleanup.
        // Cleanup always follows the attempt, using the same showUi flag.
        proxy.cleanupCmds(context, showUi);
    }

}
