/*
 * Formats epoch milliseconds by pattern in the default locale, building a fresh SimpleDateFormat
 * on each call.
 */
package com.ai.common.ui.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatter {
    fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
