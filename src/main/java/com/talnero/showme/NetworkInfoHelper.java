/*
 * Builds a snapshot of the current connection from Android system services: transport type, mobile
 * generation, carrier name and Wi-Fi SSID. detect creates the object with defaults OFFLINE and
 * UNKNOWN, then overwrites its fields step by step, returning early whenever a service or the
 * active network is missing. detectConnectionType repeats only the transport classification,
 * without the telephony or Wi-Fi lookups.
 */
package com.talnero.showme;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkInfoHelper {

    private NetType connectionType;
    private MobileDataType networkGeneration;
    private String carrierName;
    private String wifiSsid;

    protected NetworkInfoHelper(NetType connectionType, MobileDataType networkGeneration, String carrierName, String wifiSsid) {
		this.connectionType = connectionType;
        this.networkGeneration = networkGeneration;
		this.carrierName = carrierName;
        this.wifiSsid = wifiSsid;
	}

    public NetType getConnectionType() {
        return connectionType;
    }

    public MobileDataType getNetworkGeneration() {
        return networkGeneration;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public static NetworkInfoHelper detect(Context context){

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // These defaults are what callers get on every early return below.
        NetworkInfoHelper networkInfo = new NetworkInfoHelper(NetType.OFFLINE, MobileDataType.UNKNOWN, null, null);

        // A missing TelephonyManager also yields OFFLINE, even if a network is active.
        if(telephony == null || connectivityManager == null){
            return networkInfo;
        }
        networkInfo.carrierName = telephony.getSimOperatorName();
        // An empty carrier name, or the literal text "null", falls back to
        // OperatorUtils.getOperatorName().
        if ((networkInfo.carrierName == null || networkInfo.carrierName.length() <= 0 ||
                networkInfo.carrierName.equals("null"))) {
            networkInfo.carrierName = OperatorUtils.getOperatorName();
        }

        // With no active network the result stays OFFLINE, but the carrier name filled in above is
        // kept.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return networkInfo;
        }

        // When the network is not available, connectionType remains OFFLINE.
        if (info.isAvailable()) {
            switch (info.getType()){
            case ConnectivityManager.TYPE_WIFI:{
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                if(wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        String ssid = wifiInfo.getSSID();
                        // The SSID is stored only when non-empty, so otherwise wifiSsid stays
                        // null.
                        if (ssid != null && ssid.length() > 0) {
                            networkInfo.wifiSsid = ssid;
                        }
                    }
                }
                networkInfo.connectionType = NetType.WIFI;
            } break;

            case ConnectivityManager.TYPE_MOBILE:{
                networkInfo.connectionType = NetType.MOBILE;
                int subType = info.getSubtype();
                // The 1xRTT, CDMA, EDGE, IDEN and GPRS subtypes map to 2G, and LTE maps to 4G.
                // Every other subtype, including unrecognised ones, maps to 3G; for example,
                // NETWORK_TYPE_UMTS gives MOBILE_3G.
                if(subType != TelephonyManager.NETWORK_TYPE_1xRTT && subType != TelephonyManager.NETWORK_TYPE_CDMA &&
                        subType != TelephonyManager.NETWORK_TYPE_EDGE && subType != TelephonyManager.NETWORK_TYPE_IDEN &&
                        subType != TelephonyManager.NETWORK_TYPE_GPRS){
                    if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                        networkInfo.networkGeneration = MobileDataType.MOBILE_4G;
                    } else {
                        networkInfo.networkGeneration = MobileDataType.MOBILE_3G;

                    }
                }else{
                    networkInfo.networkGeneration = MobileDataType.MOBILE_2G;
                }
            } break;

            // Any other transport type gives UNKNOWN, and networkGeneration keeps its UNKNOWN
            // default.
            default:{
                networkInfo.connectionType = NetType.UNKNOWN;
            }
            }
        }

        return networkInfo;
    }

    /**
     * Unlike detect, this does not need TelephonyManager, so a device without telephony can still
     * report WIFI or MOBILE here.
     */
    public static NetType detectConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetType connectionType = NetType.OFFLINE;

        if(connectivityManager == null){
            return connectionType;
        }

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return connectionType;
        }

        if (info.isAvailable()) {
            switch (info.getType()){
            case ConnectivityManager.TYPE_WIFI:{
                connectionType = NetType.WIFI;
            } break;
            case ConnectivityManager.TYPE_MOBILE:{
                connectionType = NetType.MOBILE;
            } break;
            default:{
                connectionType = NetType.UNKNOWN;
            }
            }
        }
        return connectionType;
    }
}
