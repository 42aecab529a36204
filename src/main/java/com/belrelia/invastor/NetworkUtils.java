/*
 * Reports whether the device has a connected active network, returning false when the connectivity
 * service is unavailable or no network is active.
 */
package com.belrelia.invastor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context){

        ConnectivityManager cm=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(cm!=null){
            NetworkInfo activeNetwork =cm.getActiveNetworkInfo();
            return activeNetwork !=null && activeNetwork.isConnected();
        }
        return false;

    }
}
