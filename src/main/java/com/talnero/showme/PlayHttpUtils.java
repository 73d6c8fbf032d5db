/*
 * Server calls for the game. fetchCards sends the last card update time, country, language and
 * timezone, and turns the JSON reply into CardsData for cards that are new or newer than the
 * stored copy. fetchVideoToken sends app, device and platform, and returns an upload token and
 * file names. Both go through postWithRetry. A non-200 status or an IO failure gives ApiException
 * code 1, and a JSON failure gives code 0.
 */
package com.talnero.showme;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayHttpUtils {
	
	/**
	 * The server's update_time is saved per language before data is read, so it is stored even if
	 * a later element fails to parse.
	 */
	public static List<CardsData> fetchCards(Context context) throws ApiException{
		List<CardsData> cardsList = new ArrayList<CardsData>();
		try{
			String country = TopicCardUtils.countryCode;
			String locale = TopicCardUtils.localeTag;
			// A tag such as "en-US" is sent as plain "en".
			if(TopicCardUtils.localeTag.contains("en")){
				locale = "en";
			}
			// Keyed by the possibly shortened locale, which is the same key used when the new time
			// is saved below.
			long cardLastTime = AppPrefs.getCardRequestTime(context,locale);
			// Gives whole hours from the raw offset, so 28800000 ms gives "GMT+8" and -18000000 ms
			// "GMT-5"; daylight saving is not included.
			int offsetHours = TimeZone.getDefault().getRawOffset() / 1000 / 3600;
			String timeZone = "GMT"+(offsetHours >= 0 ? "+" : "")+offsetHours;
			Logger.debug("PlayHttpUtils", country + ":language:" + locale + "---timeZone:--" + timeZone);
			CardQuery query = new CardQuery(String.valueOf(cardLastTime),country,
					locale,timeZone);
			HttpResponse res = requestCardInfo(context,query);
			int statusCode = res.getStatusCode();
			// Any status other than 200, including other 2xx codes, throws ApiException code 1
			// carrying the body.
			if(statusCode != 200){
				throw new ApiException(1,res.getBody(),"Res of getting info is not 200!");
			}
			String body = res.getBody();
			JSONObject baseJson = new JSONObject(body);
			// If update_time is missing, getLong throws JSONException, which becomes ApiException
			// code 0 before anything is saved.
			long uptime = baseJson.getLong("update_time");
			AppPrefs.setCardRequestTime(context,query.language,uptime);
			// If data is missing or null, the empty list is returned, but only after the new time
			// has been saved.
			if(baseJson.isNull("data")){
				return cardsList;
			}
			JSONArray array = baseJson.getJSONArray("data");
			for(int i=0; i<array.length();i++){
		     	// If an element is not an object, this cast throws ClassCastException, which is
		     	// not caught here.
		     	JSONObject jsonObject = (JSONObject)array.get(i);
		     	// Entries without an id are skipped without any error.
		     	if(jsonObject.has("id")){
		     		String id = jsonObject.getString("id");
		     		// A card without utime gets 0, so it is always skipped when a stored copy with
		     		// that id exists.
		     		long utime = 0l;
		     		if(jsonObject.has("utime"))
		     			utime = jsonObject.getLong("utime");
					// Compares with the stored card of the same id: a utime of 150 against a
					// stored 120 keeps the card, while 120 or less skips it.
					CardsData exists = CardManager.getExisting().getCardById(id);
					// skip cards that are already known and not newer
					if(exists != null && utime <= exists.uTime){
						continue;
					}
					BinaryData data = new BinaryData();
					data.put("id", id);
					// With a null source only the id is set. The fields below come from the JSON,
					// and keys that are absent leave Java defaults.
					CardsData cardsData = new CardsData(data,null);
					cardsData.uTime = utime;
		     		if(jsonObject.has("name"))
		     			cardsData.cardName = jsonObject.getString("name");
		     		if(jsonObject.has("des"))
		     			cardsData.des = jsonObject.getString("des");
		     		if(jsonObject.has("num"))
		     			cardsData.num = jsonObject.getString("num");
		     		if(jsonObject.has("charge_type"))
		     			cardsData.chargeType = jsonObject.getString("charge_type");
		     		if(jsonObject.has("img"))
		     			cardsData.imgUrl = jsonObject.getString("img");
		     		if(jsonObject.has("ctime"))
		     			cardsData.cTime = jsonObject.getLong("ctime");
		     		if(jsonObject.has("utype"))
		     			cardsData.uType = jsonObject.getInt("utype");
		     		if(jsonObject.has("download_url"))
		     			cardsData.downUrl = jsonObject.getString("download_url");
		     		if(jsonObject.has("card_pack_size"))
		     			cardsData.setPackSize(jsonObject.getInt("card_pack_size"));
		     		// Every returned card starts with downStatus 0 and the full locale tag, not
		     		// the shortened one sent in the query.
		     		cardsData.downStatus = 0;
		     		cardsData.language = TopicCardUtils.localeTag;
		     		cardsList.add(cardsData);
		     	}
		     }
		}catch(IOException e){
			throw new ApiException(1, e);
		} catch (JSONException e) {
			throw new ApiException(0, e);
		}
		return cardsList;
	}
	
	/**
	 * The parameters travel in the URL; the POST params are null, and only one attempt is made.
	 */
	private static HttpResponse requestCardInfo(Context context, CardQuery query) throws IOException {
        HttpRequest request = new HttpRequest(ServerConfig.url("/games/showme/cards/list"), "");
        request.addParam("time", query.time);
        request.addParam("country", query.country);
        request.addParam("language", query.language);
        request.addParam("timezone", query.timezone);
        
        String url = request.toString();
        return postWithRetry(url, null, 1);
    }
	
	public static VideoToken fetchVideoToken(Context context,String deviceId,String appId) throws ApiException{

		HttpRequest request = new HttpRequest(ServerConfig.url("/games/video/token/get"), "");
        request.addParam("app_id", appId);
        request.addParam("device_id", deviceId);
        request.addParam("platform", "android");
		
        try{
			String url = request.toString();
			HttpResponse res = postWithRetry(url, null, 1);
			int statusCode = res.getStatusCode();
			if(statusCode != 200){
				throw new ApiException(1,res.getBody(),"Res of getting info is not 200!");
			}
			String body = res.getBody();
			JSONObject baseJson = new JSONObject(body);
			// If uploadToken, mp4Name or thumbImgName is missing, it comes back as an empty string
			// rather than causing an error.
			String uploadToken = "";
			if(baseJson.has("uploadToken")){
				uploadToken = baseJson.getString("uploadToken");
			}
			String mp4Name = "";
			if(baseJson.has("mp4Name")){
				mp4Name = baseJson.getString("mp4Name");
			}
			String thumbImgName = "";
			if(baseJson.has("thumbImgName")){
				thumbImgName = baseJson.getString("thumbImgName");
			}
			return new VideoToken(uploadToken,mp4Name,thumbImgName);
        }catch(IOException e){
			throw new ApiException(1, e);
		} catch (JSONException e) {
			throw new ApiException(0, e);
		}
	}
	
	/**
	 * Returns the first successful response, trying up to retryCount times with 10000 passed twice
	 * to HttpClient.post. Each failure is logged, and the last IOException is rethrown once all
	 * tries fail; the callers here pass 1.
	 */
	private static HttpResponse postWithRetry(String url, Map<String, String> params, int retryCount) throws IOException {
        int i = 0;
        IOException lastException = null;
        while (i < retryCount) {
            try {
                return HttpClient.post(url, params, 10000, 10000);
            } catch (IOException e) {
                lastException = e;
            }
            i++;
            Logger.error("PlayHttpUtils", "doRetryPost(): URL: " + url + ", Retry count:" + i + " and exception:" + lastException.toString());
        }
        throw lastException;
    }
}
