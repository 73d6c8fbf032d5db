/*
 * Maps the detected connection type to a short label: wifi, offline, or the mobile generation 2G,
 * 3G or 4G.
 */
package com.talnero.showme;

import android.content.Context;

public class NetworkTypeHelper
{
    public static String getNetworkName(Context context){
        NetworkInfoHelper networkState = NetworkInfoHelper.detect(context);
        String info = "";
        switch(networkState.getConnectionType()){
            case WIFI:
                info = "wifi";
                break;
                
            case MOBILE:
                MobileDataType generation= networkState.getNetworkGeneration();
                switch(generation){
                    case MOBILE_2G:
                        info = "2G";
                        break;
                    case MOBILE_3G:
                        info = "3G";
                        break;
                    case MOBILE_4G:
                        info = "4G";
                        break;
                    case UNKNOWN:
                        info = "unkown";
                        break;
                    // A mobile generation outside the listed cases leaves info as the empty string
                    // it started with.
                    default:
                        break;
                }
                break;
                
            case OFFLINE:
                info = "offline";
                break;
                
            // Any other connection type gets the same "unkown" label as an unknown mobile
            // generation.
            default:
                info = "unkown";
                break;
        }
        
        return info;
    }
}
