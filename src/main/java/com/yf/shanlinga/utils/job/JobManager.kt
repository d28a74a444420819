/*
 * start reads the cached making ids and hands each one to startTask, which records the id on the
 * main thread and schedules a poll 3 s later. Each poll asks getVideoInfo: "success" stores the
 * video url, and "fail" ends the task. Any other status, for example "running", or a failed
 * request, polls again after 3 s. finish saves the new state and posts it to MekerStateEvents.
 */
package com.yf.shanlinga.utils.job

import android.os.Handler
import android.os.Looper
import com.yf.shanlinga.ui.data.DataTemplate
import com.yf.shanlinga.ui.data.TemplateResultCache
import com.yf.shanlinga.ui.data.remote.parser.VideoStatusParser
import com.yf.shanlinga.utils.network.ReqManager

/** Follows making tasks: polls getVideoInfo until each is done or failed, storing and posting every change. */
object JobManager {
    private const val POLL_INTERVAL = 3000L
    /**
     * This is a getter, so each use builds a new Handler, and all of them share the main looper's
     * queue.
     */
    private val handler get() = Handler(Looper.getMainLooper())
    private val polling = HashSet<String>()

    /** Follows every stored result that is still making. */
    @JvmStatic
    fun start() {
        TemplateResultCache.getMakingIds().forEach { startTask(it) }
    }

    /** Follows one task (once, however often it is asked). */
    @JvmStatic
    fun startTask(taskId: String) {
        handler.post {
            // add returns false for an id already being followed, so repeated calls schedule no
            // second polling chain.
            if (polling.add(taskId)) handler.postDelayed({ poll(taskId) }, POLL_INTERVAL)
        }
    }

    private fun poll(taskId: String) {
        ReqManager.getVideoInfo(taskId, object : ReqManager.ReqCallback() {
            override fun onSuccess(data: String) {
                val info = VideoStatusParser(data)
                val entity = TemplateResultCache.getResult(taskId)
                when (info.status) {
                    "success" -> {
                        entity.videoUrl = info.videoUrl
                        finish(entity, DataTemplate.TemplateEntity.MAKE_STATE_SUCCESS)
                    }
                    "fail" -> finish(entity, DataTemplate.TemplateEntity.MAKE_STATE_FAILS)
                    else -> handler.postDelayed({ poll(taskId) }, POLL_INTERVAL)
                }
            }

            override fun onFail(t: Throwable, code: Int, msg: String?) {
                handler.postDelayed({ poll(taskId) }, POLL_INTERVAL)
            }
        })
    }

    private fun finish(entity: DataTemplate.TemplateEntity, state: Int) {
        // Dropping the id first lets a later startTask follow the same task again.
        polling.remove(entity.taskId)
        entity.makeState = state
        TemplateResultCache.saveResult(entity)
        MekerStateEvents.postValue(entity)
    }
}
