/*
 * Static helpers that change the activity window's status bar: its color, its transparency, its
 * icon darkness and the system UI visibility flags. Icon darkness is tried through three paths in
 * turn, two by reflection on non-public members and one through the public light-status-bar flag,
 * and the first success wins. From KitKat up to before Lollipop, where the bar cannot be colored
 * directly, a colored view of status-bar height is added to the decor view and reused on later
 * calls by its id.
 */
package com.ai.common.ui.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.yf.shanlinga.R

object StatusBarUtils {

    private val statusBarViewId: Int = R.id.statusBarView

    /**
     * Hides both bars and lays content out behind them; with IMMERSIVE_STICKY a swipe shows the
     * bars only briefly.
     */
    private val defaultUiFlags: Int =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    private val fullscreenLayoutFlags: Int =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    private var isMiui: Boolean = false

    /**
     * Reads ro.miui.ui.version.name through the non-public SystemProperties.get; a value like V12
     * becomes 12 and sets isMiui, while V5, an unparsable value or any exception leaves it false.
     */
    init {
        try {
            val props = Class.forName("android.os.SystemProperties")
            val m = props.getDeclaredMethod("get", String::class.java)
            val value = m.invoke(props, "ro.miui.ui.version.name") as String
            isMiui = (value.removePrefix("V").toIntOrNull() ?: 0) >= 6
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setChildrenFitsSystemWindows(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        repeat(content.childCount) { idx ->
            val child = content.getChildAt(idx)
            if (child is ViewGroup) {
                child.fitsSystemWindows = true
                child.clipToPadding = true
            }
        }
    }

    private fun setMeizuStatusBarDarkIcon(activity: Activity, dark: Boolean): Boolean {
        // Returns false on API 23 and above, so on those versions setStatusBarDarkMode falls
        // through to setLightStatusBarFlag.
        if (Build.VERSION.SDK_INT >= 23) return false
        return try {
            val darkField = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val flagsField = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")

            darkField.isAccessible = true
            flagsField.isAccessible = true

            val darkFlag = darkField.getInt(null)
            val attrs = activity.window.attributes
            var flags = flagsField.getInt(attrs)

            // Sets or clears only the dark-icon bit and keeps the other bits; assigning attrs back
            // to the window is what applies the change.
            flags = if (dark) flags or darkFlag else flags and darkFlag.inv()
            flagsField.setInt(attrs, flags)
            activity.window.attributes = attrs
            true
        } catch (_: Exception) {
            false
        }
    }

    fun setStatusBarDarkIcons(activity: Activity) {
        val applied = setStatusBarDarkMode(activity, true)
        // The white background is set only when one dark-icon path reported success, so this
        // method never puts white behind icons it failed to darken.
        if (applied) {
            setStatusBarColor(activity, Color.WHITE)
        }
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                activity.window.statusBarColor = color
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = activity.window.decorView as ViewGroup
                // Reuses the view added by an earlier call, found by its id, so repeated calls
                // recolor one view instead of stacking new ones.
                var statusBarView = decorView.findViewById<View>(statusBarViewId)
                if (statusBarView != null) {
                    if (statusBarView.visibility == View.GONE) {
                        statusBarView.visibility = View.VISIBLE
                    }
                    statusBarView.setBackgroundColor(color)
                } else {
                    decorView.addView(createStatusBarView(activity, color))
                }
                // Makes each direct ViewGroup child of the content frame fit system windows, so it
                // is padded below the translucent bar rather than drawn under it.
                setChildrenFitsSystemWindows(activity)
            }
        }
    }

    fun applyDefaultSystemUi(activity: Activity) {
        if (NotchUtils.isFtNotchSupported()) return
        setSystemUiFlags(activity, defaultUiFlags)
    }

    fun statusBarHeight(): Int {
        // Reads the platform dimen by name from the system resources; if the name is missing,
        // getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return res.getDimensionPixelSize(id)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun setStatusBarDarkMode(activity: Activity?, dark: Boolean): Boolean {
        // The paths run in order and the first success wins. For example, on API 28 with isMiui
        // false the first two return false, then the light-status-bar flag is set and true is
        // returned.
        if (activity == null) return false

        // 1) MIUI
        var handled = setMiuiStatusBarDarkMode(activity, dark)
        if (!handled) {
            // 2) Meizu
            handled = setMeizuStatusBarDarkIcon(activity, dark)
            if (!handled) {
                // 3) Android M+ light status bar flag
                handled = setLightStatusBarFlag(activity, dark)
            }
        }
        return handled
    }

    fun setMiuiStatusBarDarkMode(activity: Activity, dark: Boolean): Boolean {
        if (!isMiui) return false
        val clazz = activity.window.javaClass
        return try {
            val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)
            val setExtraFlags = clazz.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            // setExtraFlags takes a value and a mask: dark passes the flag as both to set it,
            // while otherwise 0 with the flag as mask clears only that bit.
            setExtraFlags.invoke(activity.window, if (dark) darkModeFlag else 0, darkModeFlag)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun clearFullscreenFlags(activity: Activity) {
        // 去掉可能存在的全屏标记和任何 systemUi 的全屏位
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The six bits cleared are those in defaultUiFlags, which undoes applyDefaultSystemUi and
        // the layout bits of setTransparentStatusBar; other bits, such as the light-status-bar
        // flag, are kept.
        val decorView = activity.window.decorView
        decorView.systemUiVisibility =
            decorView.systemUiVisibility and
                    View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv() and
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv() and
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY.inv() and
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.inv() and
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
    }

    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        when {
            // A transparent color needs the same window flags as setStatusBarColor; the layout
            // bits are ORed in, so bits already set, such as the light-status-bar flag, survive
            // while content draws under the bar.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.TRANSPARENT
                // 添加布局稳定标志，但不设置 FLAG_FULLSCREEN
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                        fullscreenLayoutFlags
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
            }
        }
    }

    /**
     * Replaces the whole visibility value, so bits set earlier, such as the light-status-bar flag,
     * are lost unless flags includes them; runCatching discards any exception.
     */
    fun setSystemUiFlags(activity: Activity, flags: Int) {
        runCatching {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = flags
        }
    }

    /**
     * The light-status-bar flag produces dark icons, which is why setStatusBarDarkMode passes its
     * dark argument here as light; below API 23 nothing changes and false is returned.
     */
    fun setLightStatusBarFlag(activity: Activity, light: Boolean): Boolean {
        val version = Build.VERSION.SDK_INT
        return if (version >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            val flags = decorView.systemUiVisibility
            decorView.systemUiVisibility = if (light) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            true
        } else {
            false
        }
    }
    /**
     * 生成一个和状态栏一样高的矩形条
     */
    fun createStatusBarView(activity: Activity, color: Int): View {
        val statusBarView = View(activity)
        // The height comes from statusBarHeight, and the fixed id lets setStatusBarColor find this
        // view again.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            statusBarHeight()
        )
        statusBarView.layoutParams = params
        statusBarView.setBackgroundColor(color)
        statusBarView.id = statusBarViewId
        return statusBarView
    }
}
