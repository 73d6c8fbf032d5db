/*
 * Both constructors fill id, name, version, size and hasThumbnail through the overridable load
 * methods. localPath, thumbnailPath and completed start unset and are filled in later through the
 * setters. The key and the file name are built from these fields by string concatenation, so a
 * missing name gives the file name "null.zip".
 */
package com.talnero.showme;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A downloadable zip item built from named values (id, name, ver, file_size, has_thumbnail),
 * either BinaryData or JSON. The constructors call the load methods, so subclasses that override
 * them must not rely on their own field initializers.
 */
public class BaseItemV1 implements ContentItem {
	protected String id;
	protected String name;
	protected String version;
	protected long size;
	protected boolean hasThumbnail;
	/**
	 * This initializer runs before the constructor body calls the load method, so the load methods
	 * of this class can already read timestamp.
	 */
	protected long timestamp = System.currentTimeMillis();
	protected String localPath;
	protected String thumbnailPath;
	protected boolean completed;

	public BaseItemV1(BinaryData data) {
		loadFromPb(data);
	}

	public BaseItemV1(JSONObject obj) throws JSONException {
		loadFromJson(obj);
	}

	protected void loadFromPb(BinaryData data) {
		id = data.getString("id");
		name = data.getString("name");
		version = data.getString("ver");
		// A missing or non-numeric file_size gives 0.
		size = data.getLong("file_size", 0);
		hasThumbnail = data.getBoolean("has_thumbnail", false);
	}

	protected void loadFromJson(JSONObject obj) throws JSONException {
		// Unlike the other fields, which fall back to null, 0 or false, a missing id makes
		// getString throw JSONException and the constructor fail.
		id = obj.getString("id");
		name = obj.optString("name", null);
		version = obj.optString("ver", null);
		size = obj.optLong("file_size", 0);
		hasThumbnail = obj.optBoolean("has_thumbnail", false);
	}

	@Override
	public String getId() { return id; }

	@Override
	public String getVersion() { return version; }

	@Override
	public ContentType getContentType() { return ContentType.ZIP; }

	/**
	 * Id and version are joined by an underscore: id "a1" with ver "3" gives "a1_3", and a missing
	 * version gives "a1_null".
	 */
	@Override
	public String getKey() { return id + "_" + version; }

	@Override
	public String getFileName() { return name + ".zip"; }

	@Override
	public String getBaseName() { return name; }

	@Override
	public String getTitle() { return name; }

	@Override
	public String getSubtitle() { return version; }

	@Override
	public long getSize() { return size; }

	protected void setSize(long size) { this.size = size; }

	@Override
	public long getTimestamp() { return timestamp; }

	@Override
	public String getLocalPath() { return localPath; }

	@Override
	public void setLocalPath(String path) { localPath = path; }

	@Override
	public boolean isCompleted() { return completed; }

	@Override
	public void setCompleted(boolean completed) { this.completed = completed; }

	@Override
	public void setThumbnailPath(String path) { thumbnailPath = path; }
}
