package com.ai.common.ui.utils

/** The page animations of FragmentRouter (the platform's own). */
object AnimRes {
    val enterAnim: Int = android.R.anim.slide_in_left
    val exitAnim: Int = android.R.anim.fade_out
    val popEnterAnim: Int = android.R.anim.fade_in
    val popExitAnim: Int = android.R.anim.slide_out_right
}
