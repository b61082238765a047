/*
 * Sends an asynchronous GET to the translate_api_url address with q, from and to as query
 * parameters, and hands the response to the callback.
 */
package com.alsania.translate.module.service;

import com.alsania.translate.TranslateApplication;
import com.daodaosong.translate.english.R;
import com.lzy.okgo.OkGo;

/**
 * Requests to the translation service, whose address is the translate_api_url setting.
 */
public class TranslateApi
{
    public static <T> void translate(String q, String from, String to, JsonCallback<T> callback)
    {
        // The address is read through TranslateApplication's static context, so this call must
        // come after the application's onCreate.
        OkGo.<T>get(TranslateApplication.getContext().getString(R.string.translate_api_url))
                .params("q", q)
                .params("from", from)
                .params("to", to)
                .execute(callback);
    }
}
