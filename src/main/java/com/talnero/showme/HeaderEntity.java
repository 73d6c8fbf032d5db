/*
 * Builds the header that describes the app, device, OS and network for an upload, and turns it
 * into JSON. The short constructor copies AppConfig's static fields, platform build values and the
 * default time zone, and adds a fresh random commit id, so it only sees what AppConfig.init has
 * already set. loadContextInfo then fills the network, screen and identifier fields from a
 * Context. toJson dereferences netType and mobileDataType, so loadContextInfo must run before it.
 */
package com.talnero.showme;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderEntity {

	private int sdkVer;
	/**
	 * Raw offset from UTC in milliseconds, with daylight saving time not included.
	 */
	private int timeZone;
	/**
	 * Generated once per header object by the short constructor.
	 */
	private String commitId;
	private String pid;
	private String appToken;
	private String appId;
	private String deviceId;
	private String releaseChannel;
	private int appVerCode;
	private String appVerName;
	private String osName;
	private String osVer;
	private String language;
	private String country;
	private String manufacture;
	private String deviceModel;
	private String account;
	/**
	 * If this is empty, loadContextInfo fills it from AppConfig.deviceId.
	 */
	private String appDeviceId;

	/**
	 * Set only by loadContextInfo. toJson reads it without a null check.
	 */
	private NetType netType;

	/**
	 * These identifier fields are filled by IdGenerator in loadContextInfo, and toJson leaves any
	 * that are empty out of the JSON.
	 */
	private String mac; // MAC address
	private String androidId;
	private String imei;
	private String cidSn;
	private String buildNum;

	/**
	 * toJson writes it only when it is not UNKNOWN.
	 */
	private MobileDataType mobileDataType;
	private String promotionChannel;
	private String carrier;
	private String resolution;

	/**
	 * Stores every argument as given with no defaults. toJson puts "unknown" in place of empty
	 * text fields when it serializes.
	 */
	public HeaderEntity(int sdkVersion, int timeZone, String commitId, String pid, String appToken, String appId,
			String deviceId, String channel, int appVersion, String appVersionName, String osName, String osVersion,
			String language, String country, String manufacture, String deviceModel, String account, String appDeviceId) {
		this.sdkVer = sdkVersion;
		this.timeZone = timeZone;
		this.commitId = commitId;
		this.pid = pid;
		this.appToken = appToken;
		this.appId = appId;
		this.deviceId = deviceId;
		this.releaseChannel = channel;
		this.appVerCode = appVersion;
		this.appVerName = appVersionName;
		this.osName = osName;
		this.osVer = osVersion;
		this.language = language;
		this.country = country;
		this.manufacture = manufacture;
		this.deviceModel = deviceModel;
		this.account = account;
		this.appDeviceId = appDeviceId;
	}

	/**
	 * 102 is a fixed sdkVer value, and osVer is the API level as text, such as "30". AppConfig
	 * values are read once here, so later changes to AppConfig do not reach this header.
	 */
	public HeaderEntity(String deviceId, String pid,
			String language, String country, String account) {
		this(
				102, 
				TimeZone.getDefault().getRawOffset(), 
				CommonUtils.randomId(),
				pid, 
				AppConfig.appToken, 
				AppConfig.packageName, 
				deviceId,
				AppConfig.channel, 
				AppConfig.versionCode, 
				AppConfig.versionName,
				"android", 
				String.valueOf(Build.VERSION.SDK_INT), 
				language, 
				country,
				Build.MANUFACTURER, 
				Build.MODEL,
				account,
				AppConfig.deviceId);
	}

	public int getSdkVer() {
		return sdkVer;
	}

	public int getTimeZone() {
		return timeZone;
	}

	public String getCommitId() {
		return commitId;
	}

	public String getPid() {
		return pid;
	}

	public String getAppToken() {
		return appToken;
	}

	public String getAppId() {
		return appId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getReleaseChannel() {
		return releaseChannel;
	}

	public int getAppVerCode() {
		return appVerCode;
	}

	public String getAppVerName() {
		return appVerName;
	}

	public String getOsName() {
		return osName;
	}

	public String getOsVer() {
		return osVer;
	}

	public String getLanguage() {
		return language;
	}

	public String getCountry() {
		return country;
	}

	public String getManufacture() {
		return manufacture;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getAccount() {
		return account;
	}

	public String getAppDeviceId() {
		return appDeviceId;
	}
	
	/**
	 * deviceId and appDeviceId are filled only when empty, so values passed to the constructor
	 * win. The network, screen and identifier fields are replaced on every call with whatever the
	 * helpers return.
	 */
	public void loadContextInfo(Context context) {
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = DeviceIdProvider.getDeviceId(context, null);
		}
		if (TextUtils.isEmpty(appDeviceId)) {
			appDeviceId = AppConfig.deviceId;
		}

		NetworkInfoHelper netState = NetworkInfoHelper.detect(context);
		netType = netState.getConnectionType();
		mobileDataType = netState.getNetworkGeneration();
		carrier = netState.getCarrierName();

		promotionChannel = AppConfig.promotionChannel;

		Pair<Integer, Integer> results = DisplayUtils.getScreenSize(context);
		// The pair joins as first, then second; a result of (1080, 1920) gives "1080x1920".
		resolution = results.first + "x" + results.second;
		mac = IdGenerator.getMacAddress(context);
		androidId = IdGenerator.getAndroidId(context);
		imei = IdGenerator.getImei(context);
		cidSn = IdGenerator.getCidSn();
		buildNum = IdGenerator.getBuildNum();
	}

	/**
	 * commit_time is read when serialization happens, not at construction, so two calls give
	 * different values. Text fields that always appear become "unknown" when empty, and the
	 * optional fields further down are left out when empty.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject headObj = new JSONObject();
		headObj.put("sdk_ver", sdkVer);
		headObj.put("time_zone", timeZone);
		// String.valueOf turns a null commitId into the text "null" instead of leaving the key
		// out.
		headObj.put("commit_id", String.valueOf(commitId));
		headObj.put("pid", pid);
		headObj.put("commit_time", System.currentTimeMillis());
		headObj.put("app_token", appToken);
		headObj.put("app_id", appId);
		headObj.put("device_id", deviceId);
		// Worked out again from deviceId on every call, so it matches the id that loadContextInfo
		// may have filled in.
		headObj.put("device_id_type", IdGenerator.getDeviceIdType(deviceId).getCode());
		headObj.put("release_channel", !TextUtils.isEmpty(releaseChannel) ? releaseChannel : "unknown");
		headObj.put("app_ver_code", appVerCode);
		headObj.put("app_ver_name", !TextUtils.isEmpty(appVerName) ? appVerName : "unknown");
		headObj.put("os_name", !TextUtils.isEmpty(osName) ? osName : "unknown");
		headObj.put("os_ver", !TextUtils.isEmpty(osVer) ? osVer : "unknown");
		headObj.put("language", !TextUtils.isEmpty(language) ? language : "unknown");
		headObj.put("country", !TextUtils.isEmpty(country) ? country : "unknown");
		headObj.put("manufacture", !TextUtils.isEmpty(manufacture) ? manufacture : "unknown");
		headObj.put("device_model", !TextUtils.isEmpty(deviceModel) ? deviceModel : "unknown");
		headObj.put("resolution", !TextUtils.isEmpty(resolution) ? resolution : "unknown");
		// Throws a NullPointerException if loadContextInfo has not set netType.
		headObj.put("net_type", netType.getCode());
		if (!TextUtils.isEmpty(account)) {
			headObj.put("account", account);
		}
		if (!TextUtils.isEmpty(appDeviceId)) {
			headObj.put("app_device_id", appDeviceId);
		}
		if (!TextUtils.isEmpty(mac)) {
			headObj.put("mac", mac);
		}
		if (!TextUtils.isEmpty(androidId)) {
			headObj.put("android_id", androidId);
		}
		if (!TextUtils.isEmpty(imei)) {
			headObj.put("imei", imei);
		}
		if (!TextUtils.isEmpty(cidSn)) {
			headObj.put("cid_sn", cidSn);
		}
		if (!TextUtils.isEmpty(buildNum)) {
			headObj.put("build_num", buildNum);
		}
		if (mobileDataType != MobileDataType.UNKNOWN) {
			headObj.put("mobile_data_type", mobileDataType.getCode());
		}
		if (!TextUtils.isEmpty(promotionChannel)) {
			headObj.put("promotion_channel", promotionChannel);
		}
		if (!TextUtils.isEmpty(carrier)) {
			headObj.put("carrier", carrier);
		}

		return headObj;
	}

	@Override
	public String toString() {
		// Lists every stored field, identifiers included, but not commit_time, which exists only
		// in toJson.
		return "HeaderEntity [mSdkVer=" + sdkVer + ", mTimeZone=" + timeZone + ", mCommitId=" + commitId + ", mPid="
				+ pid + ", mAppToken=" + appToken + ", mAppId=" + appId + ", mDeviceId=" + deviceId + ", mDeviceType="
				+ IdGenerator.getDeviceIdType(deviceId).getCode() + ", mReleaseChannel=" + releaseChannel + ", mAppVerCode="
				+ appVerCode + ", mAppVerName=" + appVerName + ", mOsName=" + osName + ", mOsVer=" + osVer
				+ ", mLanguage=" + language + ", mCountry=" + country + ", mManufacture=" + manufacture + ", mDeviceModel="
				+ deviceModel + ", mResolution=" + resolution + ", mNetType=" + netType 
				+ ", mAccount=" + account + ", mAppDeviceId=" + appDeviceId + ", mMacAddres=" + mac
				+ ", mAndroidId=" + androidId + ", mImei=" + imei + ", mCidSn=" + cidSn + ", mBuildNum=" + buildNum
				+ ", mMobileDataType=" + mobileDataType + ", mPromotionChannel=" + promotionChannel + ", mCarrier="
				+ carrier + "]";
	}
}
