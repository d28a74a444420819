/*
 * Watches the player's state for the play page. On a ready state while playWhenReady is true, it
 * sets the shared prepared flag and the activity's videoReady, and hides the loading UI. The first
 * frame is hidden after a delay through the activity's handler.
 */
package com.yf.shanlinga.ui

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import com.ai.common.ui.utils.ErrorLogger
import com.yf.shanlinga.databinding.PlayPageBinding
import java.util.concurrent.atomic.AtomicReference
import androidx.media3.common.Player

class PlayerListener internal constructor(
    private val prepared: AtomicReference<Boolean?>,
    private val activity: PlayPageActivity2,
    private val firstFrame: FrameLayout
) : Player.Listener {

    // Once playback is ready, hides the loading view and, shortly after, the first frame
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        // This logs prepared before it is set, so the first ready callback logs its earlier value.
        ErrorLogger.instance.logMessage("视频准备好：" + prepared.get())
        // This runs on every ready transition with playWhenReady true, not just the first, so
        // these steps repeat.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            prepared.set(true)
            val binding: PlayPageBinding = activity.binding
            binding.loadingLayout.visibility = View.GONE
            binding.loadingImg.clearAnimation()
            val handler: Handler? = activity.handler
            // If the activity's handler is null, the first frame stays visible.
            handler?.postDelayed(Runnable { this.hideFrame(firstFrame) }, 200L)
            activity.videoReady = true
        }
    }

    private fun hideFrame(firstFrame: FrameLayout) {
        firstFrame.visibility = View.GONE
    }
}
