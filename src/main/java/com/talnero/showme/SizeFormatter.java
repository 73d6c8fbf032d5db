/*
 * Picks the first unit among B, KB, MB and GB whose 1024-based limit the count is below, then
 * formats it with US decimals.
 */
package com.talnero.showme;

import java.util.Locale;

/**
 * Byte counts for people: "512 B", "1.5 KB", "12.3 MB", "1.02 GB".
 */
public final class SizeFormatter {
	private SizeFormatter() {
	}

	public static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + " B";
		} else if (bytes < 1024L * 1024) {
			// For example, 1536 gives 1536 / 1024 = 1.5, so "1.5 KB".
			return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
		} else if (bytes < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024));
		}
		return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024 * 1024));
	}
}
