package com.ai.common.ui.utils

/** How FragmentRouter animates a page change; DEFAULT uses the AnimRes slides. */
enum class NavAnimation {
    NONE, FADE, OPEN, CLOSE, DEFAULT
}
