/*
 * Resolves the download URL for a content item, and throws ApiException with a numeric code and a
 * message on every failure. If the item's cloud URL info has the app-store type, the URL comes
 * from a store request by package name and is read from the JSON field downurl; any other type
 * returns the stored URL as is. The store request needs a client id held in ClientIdStore. The
 * device is registered first when no id is stored, and registered again with one retry when the
 * server answers 308.
 */
package com.talnero.showme;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadUrlResolver {

    public static String getDownloadUrl(ContentItem item) throws ApiException {

        // Only cloud items carry URL info, so any other item fails at once with code 0.
        if (!(item instanceof CloudContentItem)) {
            throw new ApiException(0, "not support item type!");
        }

        CloudContentInfo cloudInfo = ((CloudContentItem) item).getConfig();
        if (cloudInfo == null) {
            throw new ApiException(0, "CloudContentInfo is null!",
                    "Get Download URL Error: No Cloud Info!");
        }

        if (cloudInfo.urlInfo == null) {
            throw new ApiException(0, "Download URL is null!",
                    "Get Download URL Error: No Download Address!");
        }

        String url;
        if (cloudInfo.urlInfo.type == UrlType.APPSTORE) {
            if (item.getContentType() == null) {
                throw new ApiException(0, "Content Type is Null!",
                        "Get Download URL Error: Content Type is Null!");
            }
            // Only APP and GAME types reach the cast to AppContentItem below; any other type fails
            // here with code 0.
            if (item.getContentType() != ContentType.APP && item.getContentType() != ContentType.GAME) {
                throw new ApiException(0, "Invalid Content Type!",
                        "Get Download URL Error: Invalid Content Type " + item.getContentType().toString());
            }

            String packageName = ((AppContentItem) item).getPackageName();
            String result = fetchDownloadUrl(packageName);
            try {
                JSONObject json = new JSONObject(result);
                // getString throws JSONException when downurl is absent, and the catch turns that
                // into code 0.
                url = json.getString("downurl");
            } catch (JSONException e) {
                throw new ApiException(0, e.getMessage(),
                        "Get Download URL JSON error: " + e.getMessage());
            }
        } else {
            url = cloudInfo.urlInfo.url;
        }

        return url;
    }

    private static String fetchDownloadUrl(String packageName) throws ApiException {
        HttpResponse response;
        try {
            // A blank stored client id triggers registration first, so the request goes out with a
            // freshly stored id.
            if (CommonUtils.isBlank(ClientIdStore.getClientId(AppContextHolder.getContext()))) {
                refreshClientId();
            }

            response = StoreConnector.getDownloadAddress(ClientIdStore.getClientId(AppContextHolder.getContext()), packageName);

            // A 308 status is handled as a stale client id: register again and retry once. A
            // second 308 falls through to the error below with code 0.
            if (response.getStatusCode() == 308) {
                refreshClientId();
                response = StoreConnector.getDownloadAddress(ClientIdStore.getClientId(AppContextHolder.getContext()), packageName);
            }

            if (response.getStatusCode() != 200) {
                // Status 801 maps to code 5 and any other non-200 status to code 0, with the
                // response body as the message.
                if (response.getStatusCode() == 801) {
                    throw new ApiException(5, response.getBody(),
                            "Get Download URL Error: Status Code = " + response.getStatusCode());
                } else {
                    throw new ApiException(0, response.getBody(),
                            "Get Download URL Error: Status Code = " + response.getStatusCode());
                }
            }
            return response.getBody();

        } catch (IOException e) {
            // Network failures map to code 1.
            throw new ApiException(1, e.getMessage(),
                    "Get Download URL IO error: " + e.getMessage());
        }
    }

    /**
     * Registers the device and stores the returned clientid. A non-200 status and IO failures give
     * code 1, and a missing field or malformed JSON gives code 0.
     */
    public static void refreshClientId() throws ApiException {
        try {
            HttpResponse response = StoreConnector.registerDevice();
            if (response.getStatusCode() != 200) {

                throw new ApiException(1, response.getBody(),
                        "Get Client Id Error: Status Code = " + response.getStatusCode());
            }
            JSONObject json = new JSONObject(response.getBody());
            // Save it
            ClientIdStore.setClientId(AppContextHolder.getContext(), json.getString("clientid"));
        } catch (IOException e) {
            throw new ApiException(1, e.getMessage(),
                    "Get Client Id IO Error: " + e.getMessage());
        } catch (JSONException e) {
            throw new ApiException(0, e.getMessage(),
                    "Get Client Id JSON Error: " + e.getMessage());
        }
    }

}
