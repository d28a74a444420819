/*
 * Requests camera access plus the API-dependent image read permission through PermissionRequester,
 * and marks the first denial that was not never-ask-again.
 */
package com.yf.shanlinga.utils.permission

import android.Manifest
import android.os.Build

import androidx.fragment.app.FragmentActivity


object PermissionUtils {

    //相机
    suspend fun requestCamaraPermission(activity: FragmentActivity): PermissionGrantEntity {
        // From API 33 the read permission is READ_MEDIA_IMAGES, before that READ_EXTERNAL_STORAGE;
        // CAMERA always comes second.
        val permissionList = listOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
        val permissionResult = PermissionRequester.requestPermissions(activity, permissionList)
        // Once set, the flag stays true.
        if (!permissionResult.isAllGranted && !permissionResult.isNeverAskAgain && !deniedOnce) {
            deniedOnce = true
        }
        return permissionResult
    }

    // Set the first time the request ends without all permissions granted
    private var deniedOnce: Boolean = false

}
