package com.garberia.bevafashayari.utils;

import android.util.Log;

import retrofit2.Call;

/**
 * Logs failed API calls with the request they were for.
 */
public class NetworkLogUtility {

    public static void logFailure(Call<?> call, Throwable t) {
        // The logged URL keeps its query string, parameters included.
        Log.e("NetworkLogUtility", "Request failed: " + call.request().url(), t);
    }
}
