/*
 * Gives OkGo its converter: the response body is parsed as JSON into an object of the class passed
 * to the constructor.
 */
package com.alsania.translate.module.service;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

/**
 * Callback that turns the JSON body of a response into T with Gson.
 */
public abstract class JsonCallback<T> extends AbsCallback<T>
{
    /**
     * Kept because T is erased at run time and Gson needs the concrete class to build the object.
     */
    private final Class<T> type;

    public JsonCallback(Class<T> type)
    {
        this.type = type;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable
    {
        return new Gson().fromJson(response.body().charStream(), type);
    }
}
