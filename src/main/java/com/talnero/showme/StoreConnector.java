/*
 * Builds requests to a remote app-store service and sends them with three attempts each.
 * registerDevice posts a UTF-8 JSON description of the device and screen to obtain a client id.
 * getDownloadAddress sends a GET for a package's download address with that client id, through
 * doRetryGet. Each POST attempt uses 10-second timeouts and is recorded in RequestStats with its
 * outcome and duration.
 */
package com.talnero.showme;

import android.os.Build;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreConnector extends BaseConnector {

    public static HttpResponse registerDevice() throws JSONException, IOException {
        HttpRequest request = new HttpRequest("https://ams.lenovomm.com/ams/", "api/register");
        DeviceInfo deviceInfo = DeviceInfoProvider.get();
        DisplayMetrics metrics = AppContextHolder.getContext().getApplicationContext().getResources().getDisplayMetrics();

        request.addParam("v", 2);

        JSONObject json = new JSONObject();
        json.put("deviceManufacturer", "lenovo");
        json.put("deviceBrand", "lenovo");
        json.put("deviceModel", deviceInfo.model);
        json.put("lang", "zh-CN");
        json.put("os", deviceInfo.os);
        json.put("osVersion", deviceInfo.osVersion);
        json.put("sdkVersion", Build.VERSION.SDK);
        json.put("horizontalResolution", deviceInfo.horizontalResolution);
        json.put("verticalResolution", deviceInfo.verticalResolution);
        // Screen density comes from the app context's display metrics, not from DeviceInfo.
        json.put("dpi", metrics.densityDpi);
        json.put("deviceIdType", "deviceid");
        json.put("deviceId", deviceInfo.deviceId);
        json.put("clientVersion", deviceInfo.clientVersion);
        json.put("packageName", "android:com.lenovo.anyshare-" + deviceInfo.clientVersion);
        json.put("channel", "YOUR_CHANNEL_ID");

        byte[] postData;
        try {
            // An encoding failure reaches callers as JSONException, which refreshClientId reports
            // with code 0.
            postData = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new JSONException(e.getMessage());
        }

        return doRetryPost(request.toString(), null, postData, 3);
    }

    public static HttpResponse getDownloadAddress(String clientId, String packageName) throws IOException {
        HttpRequest request = new HttpRequest("https://ams.lenovomm.com/ams/", "3.0/appdownaddress.do");
        request.addParam("pn", packageName);
        request.addParam("clientid", clientId);
        request.addParam("ty", 2);
        request.addParam("cid", "YOUR_CHANNEL_ID");

        // The GET also gets three attempts through doRetryGet.
        return doRetryGet(request.toString(), null, 3);
    }

    /**
     * Returns the first response that arrives without an IOException, whatever its status code.
     * Once every attempt has failed, the last exception is thrown.
     */
    private static HttpResponse doRetryPost(String requestString, Map<String, String> customHeader, final byte[] postData,
                                             final int retryCount) throws IOException {
        // This starts as an empty IOException, so a retryCount of 0 or less throws it without
        // sending any request.
        IOException lastException = new IOException();
        for (int i = 0; i < retryCount; i++) {
            // The start time is taken per attempt, so each recorded duration covers only that
            // attempt.
            final long start = System.currentTimeMillis();
            try {
                // setup timeout to 10s
                HttpResponse response = HttpUtils.post(requestString, customHeader, postData, 10000, 10000);
                RequestStats.record(AppContextHolder.getContext(), "success", requestString, System.currentTimeMillis() - start, null);
                return response;
            } catch (IOException e) {
                Logger.e("StoreConnector", "doRetryPost(): URL: " + requestString + ", Retry count:" + (i + 1)
                        + " and exception:" + e.toString());

                RequestStats.record(AppContextHolder.getContext(), "failed", requestString, System.currentTimeMillis() - start, e.toString());
                lastException = e;
            }
        }
        throw lastException;
    }

}
