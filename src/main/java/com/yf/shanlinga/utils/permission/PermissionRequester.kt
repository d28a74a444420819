/*
 * Suspends the caller until a permission request settles: if any permission is missing on Android
 * 6.0 or later, a PermissionFragment is added to the activity and its result listener resumes the
 * caller; otherwise the caller resumes at once.
 */
package com.yf.shanlinga.utils.permission

import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction


import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object PermissionRequester {

    suspend fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>
    ): PermissionGrantEntity = suspendCancellableCoroutine { continuation ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.any {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }) { //未授权
            val fragment = PermissionFragment.newInstance(permissions.toTypedArray())
            // Only this listener resumes the coroutine here, so the call stays suspended until the
            // fragment reports.
            fragment.setOnResultListener {
                continuation.resume(it)

            }
            val fm = activity.supportFragmentManager
            val transaction: FragmentTransaction = fm.beginTransaction()
            transaction.add(fragment, PermissionFragment::class.java.simpleName)
            transaction.commitAllowingStateLoss()
        } else {
            continuation.resume(PermissionGrantEntity(true, false))
        }
    }
}
