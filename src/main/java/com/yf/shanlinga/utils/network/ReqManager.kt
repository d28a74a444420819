/*
 * Builds JSON request bodies for the template, category, report, generation and status endpoints,
 * and hands each Retrofit call to ReqCallbackAdapter. The adapter parses the response body as a
 * BaseResponse and treats errorCode 0 as success. It forwards the outcome through ReqCallback,
 * whose internal methods relaunch on the main dispatcher. Requests are asynchronous, so each
 * method returns before any callback runs.
 */
package com.yf.shanlinga.utils.network

import android.text.TextUtils

import com.yf.shanlinga.ui.data.remote.parser.BaseResponse

import org.json.JSONObject

import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.SkipCallbackExecutor

import kotlin.text.startsWith

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object ReqManager {
    private val videoInfoPath = "/video/ai/getVideoInfo"
    private val imageToVideoPath = "/video/ai/imageToVideo"
    private val textToVideoPath = "/video/ai/textToVideo"
    private val reportPath = "/video/ai/report"
    private val categoryListPath = "/video/ai/category_list"
    private val templateListPath = "/video/ai/template_list"

    /**
     * When the service is unavailable the call is null and nothing is enqueued, so the callback is
     * never invoked.
     */
    private fun enqueue(call: Call<String?>?, reqCallback: ReqCallback) {
        call?.enqueue(ReqCallbackAdapter(reqCallback))
    }

    /**
     * 模板列表请求
     */
    @POST @SkipCallbackExecutor
    fun getTemplateList(category_id: Long, page: Int, pageSize: Int, reqCallback: ReqCallback) {
        val bodyObject = JSONObject()
        bodyObject.put("category_id", category_id)
        bodyObject.put("page_size", pageSize)
        bodyObject.put("page", page)
        val call = AppNetworkApi.getService()?.postQuery(templateListPath, bodyObject)
        enqueue(call, reqCallback)
    }


    @POST @SkipCallbackExecutor
    fun reportContent(
        contentIllegal: String,
        contentEffect: String,
        contentOther: String,
        reqCallback: ReqCallback
    ) {
        val bodyObject = JSONObject()
        bodyObject.put("content_illegal", contentIllegal)
        bodyObject.put("content_effect", contentEffect)
        bodyObject.put("content_other", contentOther)
        val call = AppNetworkApi.getService()?.postUpdate(reportPath, bodyObject)
        enqueue(call, reqCallback)
    }


    @POST @SkipCallbackExecutor
    fun getCategoryList(reqCallback: ReqCallback) {
        // Sends an empty JSON object as the body.
        val bodyObject = JSONObject()
        val call = AppNetworkApi.getService()?.postQuery(categoryListPath, bodyObject)
        enqueue(call, reqCallback)
    }


    /**
     * 查询进度以及结果
     */
    @POST @SkipCallbackExecutor
    fun getVideoInfo(taskId: String, reqCallback: ReqCallback) {
        val bodyObject = JSONObject()
        bodyObject.put("task_id", taskId)
        val call = AppNetworkApi.getService()?.postCheck(videoInfoPath, bodyObject)
        enqueue(call, reqCallback)
    }


    @POST @SkipCallbackExecutor
    fun generateVideo(voiceid: Long, text: String, base64: String, ratio: String?, reqCallback: ReqCallback) {
        val bodyObject = JSONObject()
        // An empty base64 keeps the text path and sends no image key. Otherwise the image path is
        // used.
        var path = textToVideoPath
        if (!TextUtils.isEmpty(base64)) {
            path = imageToVideoPath
            // Adds a data URI prefix only when it is missing. For example, "abc" becomes
            // "data:image/jpeg;base64,abc", while a value that already starts with "data:image" is
            // sent unchanged.
            bodyObject.put("image", if (!base64.startsWith("data:image")) "data:image/jpeg;base64,$base64" else base64)
        }
        bodyObject.put("voice_id", voiceid)
        bodyObject.put("text", text)
        // JSONObject.put with a null value removes the key, so a null ratio is left out of the
        // body.
        bodyObject.put("ratio", ratio)
        val call = AppNetworkApi.getService()?.postSubmit(path, bodyObject)
        enqueue(call, reqCallback)
    }

    abstract class  ReqCallback {
        abstract fun onSuccess(data: String)
        open fun onFail(t: Throwable, code: Int, msg: String?) {}

        /**
         * Relaunches on the main dispatcher so that onSuccess runs on the UI thread, whichever
         * thread delivered the response.
         */
        fun onSuccessInternal(data: String) {
            // Deliver the result on the main dispatcher
            GlobalScope.launch(Dispatchers.Main) {
                onSuccess(data)
            }
        }

        /**
         * When callers pass only the throwable, the defaults give code 0 and an empty message.
         */
        fun onFailsInternal(t: Throwable, code: Int = 0, msg: String? = "") {
            GlobalScope.launch(Dispatchers.Main) {
                onFail(t, code, msg)
            }
        }
    }

    internal class ReqCallbackAdapter(private val callback: ReqCallback) : Callback<String?> {

        /**
         * Transport failures are reported with code 0 and the throwable's own message.
         */
        override fun onFailure(call: Call<String?>, t: Throwable) {

            callback.onFailsInternal(t, 0, t.message)
        }

        override fun onResponse(call: Call<String?>, response: Response<String?>) {
            // Retrofit leaves the body null for non-2xx responses, so these arrive as the "body is
            // null" failure with code 0 and an empty message.
            val body = response.body()
            if (body != null) {
                try {

                    val r = BaseResponse(body)
                    // On errorCode 0 only the data field is passed on. Any other code is forwarded
                    // together with its errorMessage, which is used both as the throwable text and
                    // as msg.
                    if (r.errorCode == 0) {
                        callback.onSuccessInternal(r.data)
                    } else {
                        callback.onFailsInternal(Throwable(r.errorMessage), r.errorCode, r.errorMessage)
                    }
                } catch (e: Throwable) {
                    // Errors thrown while building BaseResponse are reported with code 0.
                    callback.onFailsInternal(e, 0, e.message)
                }

            } else {

                callback.onFailsInternal(Throwable("body is null"))
            }
        }
    }

}
