package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for OkGo's GET request (the library is not served here): query parameters, then one call
 * whose result, or failure, reaches the callback on the main thread.
 */
public class GetRequest<T>
{
    private final OkHttpClient client;
    private final HttpUrl.Builder url;

    public GetRequest(OkHttpClient client, String url)
    {
        this.client = client;
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequest<T> params(String key, String value)
    {
        // A repeated key is appended as a second parameter here, while OkGo's params replaces the
        // earlier value by default.
        url.addQueryParameter(key, value);
        return this;
    }

    public void execute(final AbsCallback<T> callback)
    {
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                deliver(new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response)
            {
                try
                {
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    deliver(new Response<>(callback.convertResponse(response), null));
                }
                catch (Throwable e)
                {
                    deliver(new Response<T>(null, e));
                }
                finally
                {
                    response.close();
                }
            }

            private void deliver(final Response<T> result)
            {
                new Handler(Looper.getMainLooper()).post(() ->
                {
                    if (null == result.getException())
                        callback.onSuccess(result);
                    else
                        callback.onError(result);
                    callback.onFinish();
                });
            }
        });
    }
}
