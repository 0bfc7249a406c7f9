package com.garberia.bevafashayari.APIs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit for the backend. Its base URL is the setting api.base.url (a system property),
 * by default the stand-in server on this machine.
 */
public class APIClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:8080/");
        // Rebuilt only when the api.base.url setting no longer matches the built base URL; a value
        // not ending in "/" makes build() throw.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
