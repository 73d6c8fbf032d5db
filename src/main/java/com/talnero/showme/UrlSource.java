/*
 * Describes a link target in one of several shapes chosen by UrlType: a single url, a list of
 * strings, or a map of string pairs. It converts to and from a JSON object whose "type" decides
 * which of "url", "urls" or "urls_cfg" is read or written. Only the field matching the type is
 * parsed or serialized; the others keep their empty defaults. List entries and map keys and values
 * are handled as strings.
 */
package com.talnero.showme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlSource {
	/*
	 * type
	 */
	public UrlType type = null;
	
	/*
	 * type is url
	 */
	public String url = "";
	
	/*
	 * type is urls
	 */
    public List urls = new ArrayList();
    
	/*
	 * type is urls-cfg
	 */
    public Map urlsCfg = new HashMap();
    
    /**
     * Leaves url, urls and urlsCfg at their empty defaults.
     */
    public UrlSource(UrlType type) {
    	this.type = type;
    }
    
    /**
     * Keys absent from the JSON leave the field at its empty default; a missing or unknown "type"
     * throws JSONException.
     */
    public UrlSource(String jsonString) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonString);
        // fromValue lowercases the text, so "URL" also matches; getString throws when "type" is
        // absent.
        this.type = UrlType.fromValue(jsonObj.getString("type"));
        if (type == null) {
            throw new JSONException("unknown type " + jsonObj.getString("type"));
        }
        switch (type) {
            case URL:
            	if (jsonObj.has("url"))
            		this.url = jsonObj.getString("url");
                break;
            case URLS:
            	if (jsonObj.has("urls"))
            		this.urls = jsonToList(jsonObj.getJSONArray("urls"));
                break;
            case URLS_CFG:
            	if (jsonObj.has("urls_cfg"))
            		this.urlsCfg = jsonToMap(jsonObj.getJSONArray("urls_cfg"));
                break;
            // APPSTORE ends up here and carries no payload.
            default:
            	break;
        }
    }

    @Override
    public String toString() {
        String resultString = "";
        try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("type",  type);
	        switch (type) {
	        case URL:
	         	// An empty payload is left out, so the output holds only "type", and parsing it
	         	// back keeps the defaults.
	         	if (!CommonUtils.isNotEmpty(url))
	        		break;
        		jsonObj.put("url", url);
	            break;
	        case URLS:
	        	if (urls == null || urls.size() <= 0)
	        		break;
	        	jsonObj.put("urls", listToJson(urls));
	            break;
	        case URLS_CFG:
	         	if (urlsCfg == null || urlsCfg.size() <= 0)
	        		break;
	        	jsonObj.put("urls_cfg", mapToJson(urlsCfg));
	            break;
	        default:
	        	break;
	        }

			resultString = jsonObj.toString();
		} catch (JSONException e) {
		}
    	return resultString;
    }
    
    /**
     * Returns null when the string is not valid JSON or lacks a known "type".
     */
    public static UrlSource fromJson(String jsonString) {
        UrlSource urlSource = null;
        try {
            urlSource = new UrlSource(jsonString);
        } catch (JSONException e) {
        }
        
        return urlSource;
    }
    
    public static JSONArray listToJson(List list) {
        JSONArray jsonArray = new JSONArray();
        // Each element is cast to String, so a non-string entry throws ClassCastException.
        for (Object obj : list) {
            jsonArray.put((String) obj);
        }

	    return jsonArray;
    }

    public static List jsonToList(JSONArray urls) throws JSONException {
    	List list = new ArrayList();
    	for (int i = 0; i < urls.length(); i++) {
    		list.add(urls.getString(i));
        }
    	
    	return list;
    }
    
    public static JSONArray mapToJson(Map map) throws JSONException {

        final Set<Map.Entry> entries = map.entrySet();

        JSONArray jsonArray = new JSONArray();
        for (Map.Entry e : entries) {
            JSONObject entryJson = new JSONObject();
            // Each entry becomes an object, e.g. "a" mapped to "x" gives
            // [{"key":"a","value":"x"}].
            entryJson.put("key", (String) e.getKey());
            entryJson.put("value", (String) e.getValue());
            jsonArray.put(entryJson);
        }
    	
        return jsonArray;
    }
    
    public static Map jsonToMap(JSONArray entries) throws JSONException {
    	Map map = new HashMap();

        for (int i = 0; i < entries.length(); i++) {
        	// Each element must be an object with "key" and "value"; a repeated key keeps the last
        	// value.
        	final JSONObject jsonEntry = entries.optJSONObject(i);
            map.put(jsonEntry.getString("key"), jsonEntry.getString("value"));
        }
        
    	return map;
    }
}
