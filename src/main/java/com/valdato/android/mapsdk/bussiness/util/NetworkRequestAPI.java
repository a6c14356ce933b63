/*
 * Sends one asynchronous GET per call through a new AsyncHttpClient, with the query parameters
 * attached, and hands the response to the given handler.
 */
package com.valdato.android.mapsdk.bussiness.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class NetworkRequestAPI {

    /**
     * GET请求url，query为查询参数；handler的回调在主线程
     */
    public static void getDataFromURLWithQueryData(String url, RequestParams query, int type,
            AsyncHttpResponseHandler handler) {
        new AsyncHttpClient().get(url, query, handler);
    }
}
