package com.yf.shanlinga.net.http;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Path;
import slaiBp0.slairSo.slainX9H;
import slaiBp0.slaizfzc;

public interface QueryApi {
    @slainX9H("{path}")
    @slaizfzc
    Call<String> postCheck(@Path(value = "path", encoded = true) String path, @slaiBp0.slairSo.slaindrL JSONObject json);

    @slainX9H("{path}")
    @slaizfzc
    Call<String> postUpdate(@Path(value = "path", encoded = true) String path, @slaiBp0.slairSo.slaindrL JSONObject json);

    @slainX9H("{path}")
    @slaizfzc
    Call<String> postSubmit(@Path(value = "path", encoded = true) String path, @slaiBp0.slairSo.slaindrL JSONObject json);

    @slainX9H("{path}")
    @slaizfzc
    Call<String> postQuery(@Path(value = "path", encoded = true) String path, @slaiBp0.slairSo.slaindrL JSONObject json);
}
