package com.talnero.showme;

/**
 * Where the app registers its notification provider (Bootstrap.startBootstrap) for the cloud
 * commands that show notifications.
 */
public final class ListenerRegistry {
	private static NotificationProvider notificationProvider;

	private ListenerRegistry() {
	}

	public static synchronized void register(NotificationProvider provider) {
		notificationProvider = provider;
	}

	/** The registered provider, or null before Bootstrap.startBootstrap. */
	public static synchronized NotificationProvider getNotificationProvider() {
		return notificationProvider;
	}
}
