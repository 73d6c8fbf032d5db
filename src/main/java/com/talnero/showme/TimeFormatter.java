package com.talnero.showme;

public class TimeFormatter
{
	/**
	 * Format a duration of millisecond unit.
	 * @param nMilliSeconds Duration unit: millisecond
	 * @return Formatted string like "mm:ss"
	 */
	public static String formatDuration( long nMilliSeconds ){
		// init locals
		long nSeconds = (nMilliSeconds/1000);
		// Hours are computed but not printed, so 3725000 ms (1:02:05) formats as "02:05".
		int nHours = (int)(nSeconds/3600L);
		int nMinutes = (int)((nSeconds - nHours * 3600)/60L);
		int nSecondsLeft = (int)(nSeconds - nHours * 3600 - nMinutes * 60);

		// format time
		return StringFormatter.format( "%02d:%02d", nMinutes, nSecondsLeft );
	}
}
