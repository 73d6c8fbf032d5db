package com.talnero.showme;

public class FileStoreFacade {

	private static volatile StorageLocations fileStore = null;
	private static StorageLocationFactory storeFactory;

	/**
	 * Must be called before the first directory lookup; once the store exists, later factories are
	 * ignored. Without one, StorageManager is the store.
	 */
	public static void setStoreFactory(StorageLocationFactory factory) {
		storeFactory = factory;
	}
	
	/**
	 * The store is created once, on first use, from the factory and the application context.
	 */
	protected static StorageLocations getFileStore() {
		if (fileStore == null) {
			synchronized (FileStoreFacade.class) {
				if (fileStore == null) {
					// double check to avoid wasting lock cycles
					// Without a factory set, the app's own folders (StorageManager) are used.
					StorageLocationFactory factory = storeFactory != null ? storeFactory : StorageManager.getInstance();
					fileStore = factory.createLocations(AppContextHolder.getContext());
					Logger.verbose("FileStore", "FileStore inited");
				}
			}
		}

		return fileStore;
	}

	protected FileStoreFacade() {
	}

	public static synchronized StorageFile getAppRootDir() {
		return getFileStore().getAppRoot();
	}

	public static synchronized StorageFile getVideoDir() {
		return getFileStore().getVideoRoot();
	}

	public static synchronized StorageFile getCacheDir() {
		return getFileStore().getCacheRoot();
	}

	public static StorageFile getDownloadDir() {
		return getFileStore().getDownloadRoot();
	}

	public static StorageFile getThumbnailDir() {
		return getFileStore().getThumbnailRoot();
	}

	public static StorageFile getFileByName(String name) {
		return getFileStore().getFileAt(name);
	}

	public static boolean hasFreeSpace(long expectSize) {
		String rootDir = FileUtils.getStorageRootPath(AppContextHolder.getContext());
		
		// Requires strictly more free bytes than expectSize; an unknown root path gives false.
		return (rootDir != null && FileUtils.getAvailableBytes(rootDir) > expectSize);
	}
}
