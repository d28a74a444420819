package com.ai.common.ui.utils

import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable
import java.net.URLDecoder
import kotlin.math.abs

/**
 * 路由管理器
 */
object FragmentRouter {
    /**
     * Activity whose fragment manager every navigation call uses; most methods return without
     * acting when it is null, so it must be set before any navigation is attempted.
     */
    var context: AppCompatActivity? by WeakRefDelegate()

    /**
     * Back-stack pops that popTo defers while the fragment manager's state is saved; they run only
     * when runPendingActions is called.
     */
    private val pendingRunnables = ArrayList<Runnable>()
    /**
     * Time of the last accepted push, used by push to ignore calls within 500 ms; for example, a
     * push at 1000 blocks one at 1300 but lets one at 1600 through.
     */
    var lastPushTime = 0L

    /**
     * NONE leaves the transaction untouched, and FADE, OPEN and CLOSE map to the standard fragment
     * transitions. Every other value, DEFAULT included, sets the four AnimRes animations for
     * enter, exit, pop-enter and pop-exit.
     */
    private fun applyAnimation(animation: NavAnimation, transaction: FragmentTransaction) {
        when (animation) {
            NavAnimation.NONE -> { /* 无动画，直接返回 */ }
            NavAnimation.FADE -> transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            NavAnimation.OPEN -> transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            NavAnimation.CLOSE -> transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            else -> transaction.setCustomAnimations(
                AnimRes.enterAnim,
                AnimRes.exitAnim,
                AnimRes.popEnterAnim,
                AnimRes.popExitAnim
            )
        }
    }


    /**
     * Runs the deferred pops in the order they were queued, then clears the list so none runs
     * twice; call it once the activity can commit fragment changes again.
     */
    fun runPendingActions() {
        for (runnable in pendingRunnables) {
            runnable.run()
        }
        pendingRunnables.clear()
    }

    /**
     * Scans from the most recently added fragment down and returns the first BaseFragment it
     * finds, skipping other fragment types.
     */
    fun findTopFragment(): BaseFragment? {
        val fragments = context?.supportFragmentManager?.fragments
        if (fragments != null) for (i in fragments.indices.reversed()) {
            val fragment = fragments[i]
            if (fragment == null || fragment is BaseFragment) return fragment as BaseFragment?
        }
        return null
    }

    /**
     * Starts just below top in the activity's fragment list, or at the last entry when top is null
     * or absent. For example, with [A, B, C] and top C, it checks B first.
     */
    fun findPreviousFragment(top: BaseFragment?): BaseFragment? {
        val fragments = context?.supportFragmentManager?.fragments ?: return null
        val index = fragments.indexOf(top)
        for (i in (if (index < 0) fragments.size else index) - 1 downTo 0) {
            val fragment = fragments[i]
            if (fragment is BaseFragment) return fragment
        }
        return null
    }

    /**
     * Looks only in top's child fragment manager, from newest to oldest, and returns the first
     * visible BaseFragment.
     */
    fun findTopChildFragment(top: BaseFragment?): BaseFragment? {
        if (top != null) {
            val fragments = top.childFragmentManager.fragments
            for (i in fragments.indices.reversed()) {
                val fragment = fragments[i]
                if (fragment == null || fragment is BaseFragment) {
                    if (fragment!!.isVisible) return fragment as BaseFragment
                }
            }
        }
        return null
    }

    /**
     * 后回退
     */
    fun back() {
        if (!context!!.isDestroyed) {
            context?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Splits the url into a route path and typed params, then pushes. For example,
     * "/app/page?id_int=5" pushes "/app/page" with id=5; any thrown error is printed and
     * swallowed.
     */
    fun pushUrl(url: String?) {
        try {
            if (url == null || url.isEmpty()) return
            val path = stripQuery(url)
            val paramsMap = parseParams(url)
            push(path, paramsMap)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * With an empty back stack, the fragment is added directly and no back-stack entry is created.
     * Otherwise it pops back through replacePath (when given) and pushes without animation, so
     * push's 500 ms throttle also applies.
     */
    fun replace(
        path: String,
        params: Map<String, Any> = emptyMap(),
        replacePath: String = ""
    ) {

        ErrorLogger.instance.logMessage("replace path = $path")
        val activity = context ?: return

        val fragment = buildFragment(path, params) ?: return
        if (activity.supportFragmentManager.getBackStackEntryCount() == 0) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(android.R.id.content, fragment)
            transaction.commit()
            currentLocation = path
        } else {
            var path1 = replacePath
            if (path1.isNotEmpty()) {
                popTo(path1, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            push(path, params, NavAnimation.NONE)

        }
    }

    /**
     * Visible fragments are removed before the replace, and the back-stack entry is named after
     * path so popTo can find it later. lastPushTime is set before the fragment is built, so a
     * failed build still starts the 500 ms window.
     */
    fun push(
        path: String,
        params: Map<String, Any> = emptyMap(),
        animation: NavAnimation = NavAnimation.DEFAULT,
        addToBackStack: Boolean = true,
        setCurrentLocation: Boolean = true,
    ) {

        ErrorLogger.instance.logMessage("push path = $path")

        val activity = context ?: return

        // 500ms 内的重复跳转直接忽略
        val timeDiff = abs(System.currentTimeMillis() - lastPushTime)
        if (timeDiff < 500L) return
        val transaction = activity.supportFragmentManager.beginTransaction()
        lastPushTime = System.currentTimeMillis()
        val fragment = buildFragment(path, params) ?: return
        applyAnimation(animation, transaction)
        // 移除当前可见的 Fragment
        for (f in activity.supportFragmentManager.fragments) {
            if (f.isVisible) transaction.remove(f)
        }
        transaction.replace(android.R.id.content, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(path)
        }

        transaction.commit()
        // 记录当前页面路径
        if (setCurrentLocation) {
            currentLocation = path
        }

        ErrorLogger.instance.logMessage("跳转页面 push currentLocation =$currentLocation,path=$path")
    }

    /**
     * With entries [home, list, detail], popTo("list", INCLUSIVE) pops list and detail. An unknown
     * name pops everything from home upward. With an empty stack, the name and flags are passed
     * through unchanged.
     */
    fun popTo(name: String, flags: Int) {
        ErrorLogger.instance.logMessage("forward path = $name")
        // The exception is only created and logged, to record the call stack; it is never thrown.
        val err = RuntimeException()
        err.fillInStackTrace()
        ErrorLogger.instance.logError(err, "forward path")

        val activity = context ?: return
        var thisName: String? = name
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        var isExist = false
        val count = fragmentManager.backStackEntryCount
        for (i in 0 until count) {
            val entryName = fragmentManager.getBackStackEntryAt(i).name
            if (entryName == name) {
                isExist = true
            }
        }
        // 目标不在回退栈中时，回退到栈底第一个条目（包含该条目）
        var popFlags = flags
        if (!isExist && count > 0) {
            thisName = fragmentManager.getBackStackEntryAt(0).name
            popFlags = FragmentManager.POP_BACK_STACK_INCLUSIVE
        }
        // 状态已保存时延后执行回退
        if (fragmentManager.isStateSaved) {
            pendingRunnables.add(Runnable {
                activity.supportFragmentManager.popBackStack(thisName, popFlags)
            })
        } else {
            activity.supportFragmentManager.popBackStack(thisName, popFlags)
        }
    }

    /**
     * Any failure, including a navigation result that is not a Fragment, yields null. String is
     * matched before Serializable and Bundle before Parcelable, so those values get their specific
     * putters. Values of unmatched types are left out of the postcard.
     */
    fun buildFragment(path: String, params: Map<String, Any>): Fragment? {
        return runCatching {
            val postcard = ARouter.getInstance().build(path).apply {
                params.forEach { (k, v) ->
                    when (v) {
                        is String      -> withString(k, v)
                        is List<*>     -> withStringArrayList(k, v as ArrayList<String>)
                        is Int         -> withInt(k, v)
                        is Long        -> withLong(k, v)
                        is Double      -> withDouble(k, v)
                        is Short       -> withShort(k, v)
                        is Bundle      -> withBundle(k, v)
                        is Float       -> withFloat(k, v)
                        is Boolean     -> withBoolean(k, v)
                        is Serializable-> withSerializable(k, v)
                        is Parcelable  -> withParcelable(k, v)
                        else           -> this
                    }
                }
            }
            val any = postcard.navigation()
            any as Fragment
        }.getOrNull()
    }

    /**
     * Keeps everything before the first '?'.
     */
    private fun stripQuery(path: String): String {
        return if (path.contains("?")) {
            path.substring(0, path.indexOf("?"))
        } else {
            path
        }
    }

    /**
     * 解析 uri 中的参数，参数格式为 key_type=value，type 为 str（URL 解码）或 int，其余按原字符串处理。
     * uri 含 jumpyket6=2 时，取第一个 "=" 之后的内容解码后作为 url。
     */
    fun parseParams(uri: String): Map<String, Any> {
        // Without a '?', indexOf returns -1, so params becomes the whole uri.
        ErrorLogger.instance.logMessage("uri=$uri")
        val map = mutableMapOf<String, Any>()
        val params = uri.substring(uri.indexOf("?") + 1)
        // In this branch, everything after the first '=' in the query is URL-decoded and stored
        // under "url"; no other keys are produced.
        if (uri.contains("jumpyket6=2")) {
            val encodedUrl = params.substring(params.indexOf("=") + 1)
            val url = URLDecoder.decode(encodedUrl)
            map["url"] = url
        } else {
            val paramsArray = params.split("&")
            paramsArray.forEach {
                // Only entries with '_' before '=' are kept. For example,
                // "name_str=a%20b&age_int=3&flag_x=y&plain=1" gives name="a b", age=3 and
                // flag="y", while "plain=1" is dropped. A later duplicate key overwrites an
                // earlier one.
                if (it.indexOf("_") in 0 until it.indexOf("=")) {
                    val type = it.substring(it.indexOf("_") + 1, it.indexOf("="))
                    val key: String
                    val value: Any
                    if (type == "str") {
                        key = it.substring(0, it.indexOf("_"))
                        value = URLDecoder.decode(it.substring(it.indexOf("=") + 1))
                    } else if (type == "int") {
                        key = it.substring(0, it.indexOf("_"))
                        value = (it.substring(it.indexOf("=") + 1)).toInt()
                    } else {
                        key = it.substring(0, it.indexOf("_"))
                        value = it.substring(it.indexOf("=") + 1)
                    }
                    map[key] = value
                }

            }
        }
        ErrorLogger.instance.logMessage("map=$map")
        return map
    }

    /**
     * Path of the page last shown, set by push (when setCurrentLocation is true) and by replace's
     * first add; back and popTo leave it unchanged.
     */
    var currentLocation: String = ""



}
