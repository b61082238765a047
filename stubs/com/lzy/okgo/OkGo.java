package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library, which no registry here serves: GET requests made with OkHttp 3,
 * their callbacks delivered on the main thread.
 */
public class OkGo
{
    private static final OkHttpClient client = new OkHttpClient();

    public static <T> GetRequest<T> get(String url)
    {
        return new GetRequest<>(client, url);
    }
}
