/*
 * Stand-in for com.lenovo.lps.sus.EventType of the Lenovo SUS (self-update service) SDK, which no
 * registry serves: the events SUS reports to its SUSListener. Names as the app uses them.
 */
package com.lenovo.lps.sus;

public enum EventType {
	SUS_QUERY_RESP,
	SUS_DOWNLOADSTART,
	SUS_DOWNLOADPROGRESS,
	SUS_DOWNLOADCOMPLETE,
	SUS_FINISH,
	SUS_FAIL_NETWORKUNAVAILABLE,
	SUS_FAIL_INSUFFICIENTSTORAGESPACE,
	SUS_FAIL_DOWNLOAD_EXCEPTION,
	SUS_FAIL_NOWLANCONNECTED,
	SUS_UPDATEPROMPT_USER_CANCEL,
	SUS_FAIL_DOWNOLADFOLDER_FOLDER_NOTEXIST
}
