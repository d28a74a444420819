/*
 * Declares four POST calls with one shape: the caller passes the whole endpoint path, a JSONObject
 * body goes through the JSON converter, and the reply comes back as raw String text.
 */
package com.yf.shanlinga.net.http;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.SkipCallbackExecutor;

public interface QueryApi {
    @POST("{path}")
    @SkipCallbackExecutor
    Call<String> postCheck(@Path(value = "path", encoded = true) String path, @Body JSONObject json);

    @POST("{path}")
    @SkipCallbackExecutor
    Call<String> postUpdate(@Path(value = "path", encoded = true) String path, @Body JSONObject json);

    @POST("{path}")
    @SkipCallbackExecutor
    Call<String> postSubmit(@Path(value = "path", encoded = true) String path, @Body JSONObject json);

    @POST("{path}")
    @SkipCallbackExecutor
    Call<String> postQuery(@Path(value = "path", encoded = true) String path, @Body JSONObject json);
}
