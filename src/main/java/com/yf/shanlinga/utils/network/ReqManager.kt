package com.yf.shanlinga.utils.network

import android.text.TextUtils

import com.yf.shanlinga.ui.data.model.response.ApiResponse

import org.json.JSONObject

import slaiBp0.slaiEm2u
import slaiBp0.slaiomNU
import slaiBp0.slaiz0Ry
import slaiBp0.slairSo.slainX9H
import slaiBp0.slaizfzc

import slaibWT.slaiXhx.slaipVFrH

import slaii7P.slaiT73.slaiBhr7
import slaii7P.slaiT73.slaiC27QA
import slaii7P.slaiT73.slaiaSvf

object ReqManager {
    private val videoInfoPath = "/video/ai/getVideoInfo"
    private val imageToVideoPath = "/video/ai/imageToVideo"
    private val textToVideoPath = "/video/ai/textToVideo"
    private val reportPath = "/video/ai/report"
    private val categoryListPath = "/video/ai/category_list"
    private val templateListPath = "/video/ai/template_list"

    private fun enqueue(call: slaiomNU<String?>?, reqCallback: ReqCallback) {
        call?.slaivcxkf(ReqCallbackAdapter(reqCallback))
    }

    /**
     * 模板列表请求
     */
    @slainX9H @slaizfzc
    fun getTemplateList(category_id: Long, page: Int, pageSize: Int, reqCallback: ReqCallback) {
        val bodyObject = JSONObject()
        bodyObject.put("category_id", category_id)
        bodyObject.put("page_size", pageSize)
        bodyObject.put("page", page)
        val call = AppNetworkApi.getService()?.postQuery(templateListPath, bodyObject)
        enqueue(call, reqCallback)
    }


    @slainX9H @slaizfzc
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
        val call = AppNetworkApi.getService()?.postAction(reportPath, bodyObject)
        enqueue(call, reqCallback)
    }


    @slainX9H @slaizfzc
    fun getCategoryList(reqCallback: ReqCallback) {
        val bodyObject = JSONObject()
        val call = AppNetworkApi.getService()?.postGet(categoryListPath, bodyObject)
        enqueue(call, reqCallback)
    }


    /**
     * 查询进度以及结果
     */
    @slainX9H @slaizfzc
    fun getVideoInfo(taskId: String, reqCallback: ReqCallback) {
        val bodyObject = JSONObject()
        bodyObject.put("task_id", taskId)
        val call = AppNetworkApi.getService()?.postAction(videoInfoPath, bodyObject)
        enqueue(call, reqCallback)
    }


    @slainX9H @slaizfzc
    fun generateVideo(voiceid: Long, text: String, base64: String, v: String?, reqCallback: ReqCallback) {
        val bodyObject = JSONObject()
        var path = textToVideoPath
        if (!TextUtils.isEmpty(base64)) {
            path = imageToVideoPath
            bodyObject.put("image", if (!base64.slaipVFrH("data:image")) "data:image/jpeg;base64,$base64" else base64)
        }
        bodyObject.put("text", text)
        bodyObject.put("ratio", v)
        val call = AppNetworkApi.getService()?.postCreate(path, bodyObject)
        enqueue(call, reqCallback)
    }

    abstract class  ReqCallback {
        abstract fun onSuccess(data: String)
        open fun onFail(t: Throwable, code: Int, msg: String?) {}

        fun onSuccessInternal(data: String) {
            // Deliver the result on the main dispatcher
            slaiBhr7.slaiC27QA(slaiaSvf.slainOoqX()) {
                onSuccess(data)
            }
        }

        fun onFailsInternal(t: Throwable, code: Int = 0, msg: String? = "") {
            slaiBhr7.slaiC27QA(slaiaSvf.slainOoqX()) {
                onFail(t, code, msg)
            }
        }
    }

    internal class ReqCallbackAdapter(private val callback: ReqCallback) : slaiEm2u<String?> {

        override fun slaiC27QA(call: slaiomNU<String?>, t: Throwable) {

            callback.onFailsInternal(t, 0, t.message)
        }

        override fun slaiyQSaK(call: slaiomNU<String?>, response: slaiz0Ry<String?>) {
            val body = response.slaiyQSaK()
            if (body != null) {
                try {

                    val r = ApiResponse(body)
                    if (r.code == 0) {
                        callback.onSuccessInternal(r.data)
                    } else {
                        callback.onFailsInternal(Throwable(r.msg), r.code, r.msg)
                    }
                } catch (e: Throwable) {
                    callback.onFailsInternal(e, 0, e.message)
                }

            } else {

                callback.onFailsInternal(Throwable("body is null"))
            }
        }
    }

}
