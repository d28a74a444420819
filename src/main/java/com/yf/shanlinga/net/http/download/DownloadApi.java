package com.yf.shanlinga.net.http.download;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;
import retrofit2.Response;
import slaiBp0.slairSo.slaiEm2u;
import slaiBp0.slairSo.slaic2ti;
import slaiBp0.slairSo.slaizfzc;

public interface DownloadApi {
    @slaiEm2u
    @slaizfzc
    Object download(
            @slaic2ti String downUrl,
            Continuation<? super Response<ResponseBody>> continuation);
}
