/*
 * Lets a Fragment get an image either from the gallery or from the camera, then compresses it off
 * the main thread and hands the Bitmap and its File to onSuccess on the main thread. Both result
 * launchers are registered in field initializers, so an instance must be built while the fragment
 * is still initializing. The gallery path copies the picked content into a cache file before
 * compressing. The camera path stores photoUri in takePhoto and reads it back in onCameraResult.
 * An optional pmsLayout is shown while the permission request is pending.
 */
package com.yf.shanlinga.utils.image

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.yf.shanlinga.utils.AlbumSaver
import com.yf.shanlinga.utils.image.ImageCompressor.compressImage
import com.yf.shanlinga.utils.permission.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

class SelectPictureManager(
    private val fragment: Fragment,
    private val onSuccess: (bitmap: Bitmap, file: File) -> Unit
) {

    private val galleryLauncher: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onGalleryResult(it) }

    /**
     * Null until takePhoto has created a target for the camera; onCameraResult resolves the
     * captured file from it.
     */
    private var photoUri: Uri? = null
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCameraResult(it) }


    /**
     * The name comes from the current time in milliseconds, as in camera_<millis>.jpg, inside the
     * app's external Pictures directory.
     */
    private fun createPhotoUri(context: Context): Uri {
        val photoFile = File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "camera_" + System.currentTimeMillis() + ".jpg"
        )
        return AlbumSaver.createUri(context, photoFile)
    }

    /** 从相册回调 */
    private fun onGalleryResult(it: ActivityResult) {
        // A cancelled or failed pick does nothing, and onSuccess is not called.
        if (it.resultCode == Activity.RESULT_OK) {
            // The picked content Uri travels in the result Intent's data; if it is missing,
            // nothing happens.
            val srcUri = it.data?.data ?: return
            handleGalleryUri(srcUri)
        }
    }

    private fun handleGalleryUri(srcUri: Uri?) {
        if (srcUri == null) return
        // These are declared outside the try so that they are assigned inside it and read after
        // it.
        val outFile: File
        val success: Boolean
        try {
            // A null stream from the resolver ends the flow silently.
            val inputStream =
                fragment.requireContext().contentResolver.openInputStream(srcUri) ?: return
            outFile = File(
                fragment.requireContext().cacheDir,
                "${System.currentTimeMillis()}.jpg"
            )
            val outStream = FileOutputStream(outFile)
            success = AlbumSaver.copyStream(inputStream, outStream)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // The copy is compressed only when AlbumSaver.copyStream reports success.
        if (success) {
            compress(outFile)
        }
    }


    private fun compress(file: File) {
        // Compression runs on the IO dispatcher within the fragment's lifecycle scope.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val bitmap = compressImage(file.absolutePath)
                // The callback is posted back to Main, because onSuccess may touch views; it
                // receives the same file that was passed in.
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    onSuccess.invoke(bitmap, file)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /** 拍照回调 */
    private fun onCameraResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A null result from UriUtils, for example when photoUri was never set, stops here
            // without a callback.
            val file = UriUtils.getFileFromUri(fragment.requireActivity(), photoUri) ?: return
            compress(file)
        }
    }

    fun hasPermissions(): Boolean {
        // On API 33 and above, READ_MEDIA_IMAGES is checked; below that, READ_EXTERNAL_STORAGE is
        // checked.
        val hasMediaPerm = ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                Manifest.permission.READ_MEDIA_IMAGES
            else
                Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        val hasCameraPerm = ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        return hasMediaPerm && hasCameraPerm
    }

    /** 选择图片 */
    fun selectPictureByGallery() {
        fragment.lifecycleScope.launch {
            // The check only decides whether to show pmsLayout; the permission request below
            // always runs.
            if (!hasPermissions()) {
                pmsLayout?.visibility = View.VISIBLE
            }
            // Suspends until the request completes, then hides pmsLayout before acting on the
            // result.
            val l = PermissionUtils.requestCamaraPermission(fragment.requireActivity())
            pmsLayout?.visibility = View.GONE
            if (l.isAllGranted()) {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                galleryLauncher.launch(intent)
            }
        }

    }

    /**
     * When no layout has been set, the visibility changes are skipped.
     */
    private var pmsLayout: View? = null
    fun setPmsLayout(pmsLayout: View) {
        this.pmsLayout = pmsLayout
    }

    /** 拍照 */
    fun takePhoto() {
        fragment.lifecycleScope.launch {
            if (!hasPermissions()) {
                pmsLayout?.visibility = View.VISIBLE
            }
            val l = PermissionUtils.requestCamaraPermission(fragment.requireActivity())
            pmsLayout?.visibility = View.GONE
            if (l.isAllGranted()) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // If no app can handle image capture, nothing is launched.
                if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                    // Must be assigned before launching, because onCameraResult reads it when the
                    // camera returns.
                    photoUri = createPhotoUri(fragment.requireActivity())
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    cameraLauncher.launch(intent)
                }
            }
        }


    }
}
