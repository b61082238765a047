package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo's callback base (the library is not served here): convertResponse makes the body;
 * the rest runs on the main thread, onFinish last.
 */
public abstract class AbsCallback<T>
{
    /**
     * OkGo's callback also offers onStart, cache and progress hooks; this one has none.
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response)
    {
    }

    public void onFinish()
    {
    }
}
