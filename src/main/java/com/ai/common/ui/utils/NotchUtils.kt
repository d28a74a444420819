/*
 * Works out the height, in pixels, of the cutout at the top of the screen, so that layouts can be
 * placed below it. getNotchHeight first reads the platform display cutout of the current
 * activity's window. Only when that gives 0 does it try a fixed chain of manufacturer probes,
 * found through reflection or system features, and it uses the height source paired with the first
 * probe that matches. Every probe and height helper swallows its lookup failures and returns false
 * or 0, so the public result is 0, not an exception, when nothing is known.
 */
package com.ai.common.ui.utils

import android.content.Context
import android.os.Build
import android.view.DisplayCutout

import java.lang.reflect.InvocationTargetException

/**
Description: 刘海屏/水滴/打孔等异形屏幕工具
 */
object NotchUtils {
    /**
     * 小米刘海使用
     */
    private fun systemPropertyInt(pKey: String, context: Context?): Int {
        // Stays 0 when the manufacturer check fails or when any reflective step throws one of the
        // caught exceptions.
        var result = 0
        if (isXiaomiDevice()) {
            try {
                val systemPropertiesClass = context?.classLoader?.loadClass("android.os.SystemProperties")
                val getIntMethod = systemPropertiesClass?.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                // Calls the static getInt with a default of 0, so a missing property also reads as
                // 0.
                result = getIntMethod?.invoke(systemPropertiesClass, pKey, 0) as Int
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        return result
    }

    private fun isXiaomiDevice(): Boolean {
        return "Xiaomi" == Build.MANUFACTURER
    }


    private fun notchDimenHeight(): Int {
        var height = 0
        if (BaseApplication.companion.getApp2() != null) {
            // getIdentifier returns 0 when the system has no such dimen, and the id > 0 checks
            // below rely on that.
            val id = BaseApplication.companion.getApp2()!!.resources.getIdentifier("notch_height", "dimen", "android")
            if (id > 0) {
                height = BaseApplication.companion.getApp2()!!.resources.getDimensionPixelSize(id)
            } else {
                // Uses the status bar height when there is no dedicated notch dimen, and stays 0
                // if neither is defined.
                val statusBarHeightId = BaseApplication.companion.getApp2()!!.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (statusBarHeightId > 0) {
                    height = BaseApplication.companion.getApp2()!!.resources.getDimensionPixelSize(statusBarHeightId)
                }
            }
        }
        return height
    }

    private fun isMiuiNotch(): Boolean {
        // True only when the property reads exactly 1. A missing property or a non-matching
        // manufacturer gives 0, which means false.
        return systemPropertyInt("ro.miui.notch", BaseApplication.companion.getApp2()!!.applicationContext) == 1
    }

    /**
     * 华为刘海屏是否刘海
     */
    private fun isHuaweiNotch(): Boolean {
        // Any Throwable, including a class that is missing on other devices, makes the answer
        // false instead of crashing.
        return try {
            BaseApplication.companion.getApp2()?.let {
                val classLoader = it.classLoader
                val notchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                val has = notchSizeUtil.getMethod("hasNotchInScreen")
                has.invoke(notchSizeUtil) as Boolean
            } ?: false
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 华为刘海的高度
     */
    private fun huaweiNotchHeight(): Int {
        var height = 0
        try {
            val classLoader = BaseApplication.companion.getApp2()!!.classLoader
            val notchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val getNotchSize = notchSizeUtil.getMethod("getNotchSize")
            // Uses the result only when it has exactly two elements, taking index 1 as the height.
            // Any other length, or any exception, leaves the height at 0.
            val array = getNotchSize.invoke(notchSizeUtil) as IntArray
            if (array.size == 2) {
                height = array[1]
            }
        } catch (e: Exception) {
        }
        return height
    }

    /**
     * OPPO刘海屏幕，使用默认高度80px
     */
    private fun isOppoNotch(): Boolean {
        // False when the application object is unavailable or when the package manager does not
        // report the named feature.
        return if (BaseApplication.companion.getApp2() != null) BaseApplication.companion.getApp2()!!.packageManager?.hasSystemFeature("com.oppo.feature.screen.heteromorphism") ?: false else false
    }

    /**
     * 默认使用 80px
     */
    private fun fallbackHeight(): Int {
        return 80
    }

    fun isFtNotchSupported(): Boolean {
        return try {
            BaseApplication.companion.getApp2()?.let {
                val classLoader = it.classLoader
                val ftFeature = classLoader.loadClass("android.util.FtFeature")
                val isFeatureSupport = ftFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
                // Passes a fixed flag value to the reflected check. Any lookup or invocation
                // failure gives false.
                isFeatureSupport.invoke(ftFeature, 0x00000020) as Boolean
            } ?: false
        } catch (e: Throwable) {
            false
        }
    }

    private fun vivoNotchHeight(): Int {
        // A fixed 32 dp, converted to pixels for the current density.
        return DensityUtils.Companion.dpToPx(32f)
    }


    /**
     * 顶部刘海高度
     */
    fun getNotchHeight(): Int {
        var notchHeight: Int
        // The platform cutout takes priority. A positive inset returns at once, so the
        // manufacturer probes run only on older releases or when no cutout is reported.
        notchHeight = cutoutTopInset()
        if (notchHeight > 0) {
            return notchHeight // Android 全面屏标准
        }

        // The first probe that matches picks the height source. If it matches but its helper
        // returns 0, the result stays 0 and later probes are not tried.
        if (isMiuiNotch()) {
            notchHeight = notchDimenHeight()
        } else if (isHuaweiNotch()) {
            notchHeight = huaweiNotchHeight()
        } else if (isOppoNotch()) {
            notchHeight = fallbackHeight()
        } else if (isFtNotchSupported()) {
            notchHeight = vivoNotchHeight()
        }
        return notchHeight
    }

    private fun cutoutTopInset(): Int {
        var inset = 0
        if (Build.VERSION.SDK_INT >= 28) {
            displayCutout()?.let {
                // safeInsetTop is how far the cutout reaches in from the top edge.
                inset = it.safeInsetTop
            }
        }
        return inset
    }

    private fun displayCutout(): DisplayCutout? {
        try {
            val decorView = ImmersionActivity.getActivity()?.window?.decorView
            if (Build.VERSION.SDK_INT >= 28) {
                // rootWindowInsets is null until the decor view is attached. Calling too early, or
                // with no current activity, gives null and therefore an inset of 0.
                return decorView?.rootWindowInsets?.displayCutout
            }
        } catch (e: Exception) {
        }

        return null
    }

}
