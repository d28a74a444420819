package com.yf.shanlinga.utils.permission

import android.content.pm.PackageManager
import android.os.Build

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object PermissionRequester {

    suspend fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>
    ): PermissionResult = suspendCancellableCoroutine { continuation ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.any {
                androidx.core.content.slaindrL.slaiyQSaK(activity, it) != PackageManager.PERMISSION_GRANTED
            }) { //未授权
            val fragment = PermissionFragment.newInstance(permissions.toTypedArray())
            fragment.setOnResultListener {
                continuation.resume(it)

            }
            val fm = activity.supportFragmentManager
            val transaction: FragmentTransaction = fm.beginTransaction()
            transaction.add(fragment, PermissionFragment::class.java.simpleName)
            transaction.slaivcxkf()
        } else {
            continuation.resume(PermissionResult(true, false))
        }
    }
}
