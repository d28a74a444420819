/*
 * Declares a GET that takes its full URL on each call and is used as a Kotlin suspend function;
 * @Streaming leaves the body unbuffered for large files.
 */
package com.yf.shanlinga.net.http.download;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.http.Streaming;

public interface DownloadApi {
    @GET
    @Streaming
    Object download(
            @Url String downUrl,
            Continuation<? super Response<ResponseBody>> continuation);
}
