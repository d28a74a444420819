/*
 * Drives a vertical, paged video feed in which one PlayerView is moved from page to page and a new
 * ExoPlayer is built each time the selected page changes. ViewPager2 page selection goes to
 * switchToPosition, which releases the previous player and then calls preparePlayer for the new
 * item. preparePlayer shows a loading layer until that player reports ready. When the selected
 * page is near the end of the list, loadMoreTemplates asks the ViewModel for the next page, and
 * observeTemplates appends the results and updates the paging flags. isResumed decides whether a
 * newly prepared player starts at once, and the download action fetches the URL that was recorded
 * for the page prepared most recently.
 */
package com.yf.shanlinga.ui

import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ai.common.ui.utils.ImmersionActivity
import com.ai.common.ui.utils.ErrorLogger
import com.alibaba.android.arouter.facade.annotation.Route
import com.yf.shanlinga.R
import com.yf.shanlinga.databinding.PlayPageBinding
import com.yf.shanlinga.utils.AlbumSaver
import com.yf.shanlinga.util.AnimUtils
import com.yf.shanlinga.utils.network.download.DownloadHelper
import com.yf.shanlinga.utils.ToastUtils
import com.yf.shanlinga.ui.adapter.TemplateAdapter
import com.yf.shanlinga.ui.data.DataTemplate
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel
import com.yf.shanlinga.ui.dialog.LoadingDialog
import com.yf.shanlinga.ui.popup.PopupBuilder
import com.yf.shanlinga.ui.dialog.FeedbackDialogFragment
import com.yf.shanlinga.utils.video.PlayerLifeCycle
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 播放页
 */
@Route(path = "/module_pure/play_page")
class PlayPageActivity2 : ImmersionActivity() {

    // 视图绑定

    internal lateinit var binding: PlayPageBinding
    // 下载弹窗
    internal var downloadDialog: LoadingDialog? = null
    // 播放器视图
    private var playerView: PlayerView? = null
    // 是否处于滚动状态
    private var isScrolling = false

    // 视频播放适配器
    private lateinit var videoPlayerAdapter: TemplateAdapter
    // ViewModel
    private val viewModel: TemplateViewModel by viewModels()
    // 是否加载完了全部数据
    private var noMoreData = false
    // 是否正在请求下一页
    private var loadingMore = false
    // 请求分页数据的分类id
    private var categoryId: Long = 0
    // 初始显示的位置
    private val initialPosition: Int by lazy {
        // Read once, on first access, from the launching intent; it falls back to 0 when the extra
        // is absent.
        intent.getIntExtra("init_position", 0)
    }
    // 请求的当前页面
    private var page = 1
    // 当前播放位置的索引。
    private var currentPosition = -1
    // 处理器对象，用于在主线程中执行延迟任务。
    internal var handler: Handler = Handler(Looper.getMainLooper())
    // 媒体播放器对象，用于播放视频或音频。
    private var player: ExoPlayer? = null
    // 是否处于前台
    private var isResumed = false
    // 视频是否已就绪（PlayerListener 写入）
    internal var videoReady = false
    // 动画
    private var pulseAnimator: ValueAnimator? = null
    // 记录视频链接并负责下载
    private val videoUrlHolder = DownloadHelper()

    // 提前加载的阈值
    private val preloadThreshold = 1
    // 尝试切换的次数。
    private var retryCount = 10

    /**
     * Called from onPageScrolled on every scroll callback with the page index; its body is empty,
     * so scrolling by itself changes nothing here.
     */
    private fun onPageChangedTo(position: Int) {

    }

    /**
     * 设置点击监听
     */
    private fun setupListeners() {
        binding.run {
            back.setOnClickListener {
                finish()
            }
            more.setOnClickListener {
                // The "more" button toggles the jbWindow popup between shown and gone.
                if (jbWindow.visibility == View.GONE) {
                    jbWindow.visibility = View.VISIBLE
                } else {
                    jbWindow.visibility = View.GONE
                }
            }
            jbWindow.setOnClickListener {
                // Hides the popup before opening the feedback dialog, so it is not left visible
                // behind the dialog.
                jbWindow.visibility = View.GONE
                FeedbackDialogFragment.Companion(null).show(this@PlayPageActivity2)
            }
        }
    }

    /**
     * 保存文件到相册
     */
    internal fun save(file: File) {
        // Runs on the main dispatcher so the dialog text and toast touch views on the UI thread;
        // GlobalScope means the job is not cancelled when this activity finishes.
        GlobalScope.launch(Dispatchers.Main) {
            // 保存之前更新弹窗文字
            downloadDialog?.setLoadingText("保存视频到相册")
            // 保存到相册
            val success = AlbumSaver.saveVideo(baseContext, file)
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state.
            downloadDialog?.dismissAllowingStateLoss()
            ToastUtils.show(if (success) "保存成功" else "保存失败")
        }
    }

    /**
     * 观察模板列表
     */
    private fun observeTemplates() {
        (TemplateViewModel.getTemplateEntities() as List<DataTemplate.TemplateEntity>?)?.let {
            // Entities cached in the ViewModel's companion are shown first; later page requests
            // use the first entity's category, or 0 when it has none.
            videoPlayerAdapter.addItems(it)
            categoryId = it[0].categoryId ?: 0L
        }
        // Every response clears loadingMore. page advances only when entities is non-null.
        // noMoreData becomes true once the server total is not larger than the adapter size, e.g.
        // total 30 with 30 items loaded; a null total counts as 0, which also ends paging.
        viewModel.templateLiveData.observe(this) { data: DataTemplate ->
            loadingMore = false
            val total = data.total ?: 0
            data.entities?.let {
                page += 1
                videoPlayerAdapter.addItems(it)
            }
            val count = videoPlayerAdapter.items?.size ?: 0
            // 没有更多数据了
            noMoreData = total <= count
        }
    }

    /**
     * 加载剩余数据
     */
    private fun loadMoreTemplates() {
        // Once noMoreData is set, each further attempt only shows a toast and sends no request.
        if (noMoreData) {
            // 已经全部加载了。
            ToastUtils.show("已经加载完全部模板")
            return
        }
        // 加载剩余数据（上一页的请求未返回时不重复请求）
        if (loadingMore) return
        // Set before the request, so repeated calls while a page is in flight return early; the
        // observer clears it when data arrives.
        loadingMore = true
        // Uses the current page value, which the observer increments after each non-null response.
        viewModel.loadTemplates(categoryId, page)
    }

    fun createPlayerView() {
        // The single PlayerView shared by all pages; zoom mode fills the area by cropping, and
        // with the controller off no playback UI is shown.
        playerView = PlayerView(this).apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false // 禁用播放控制器
        }
    }

    /**
     * 构建视频布局参数
     */
    fun buildLayoutParams(position: Int): LinearLayout.LayoutParams {
        // 获取当前屏幕的尺寸
        val displayMetrics = resources.displayMetrics
        // Defaults to full width and height, which any ratio other than "1:1" or "16:9" keeps.
        val layoutParams = LinearLayout.LayoutParams(
            MATCH_PARENT, MATCH_PARENT
        )
        val ratio = videoPlayerAdapter.items[position].ratio
        if (ratio == "1:1") {
            val w = displayMetrics.widthPixels
            val h = w
            layoutParams.height = h
        } else if (ratio == "16:9") {
            val w = displayMetrics.widthPixels
            // Integer division happens before the multiplication: a width of 1080 gives 1080/16 =
            // 67, then 67*9 = 603 instead of 607.
            val h = w / 16 * 9
            layoutParams.height = h
        }
        // Centres the video inside video_layout when its height is smaller than the page.
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    /**
     * 准备播放器。
     *
     * 此函数是准备视频播放器的核心方法。它负责初始化播放器，配置媒体源和视图，以及设置播放器的监听器。
     * 主要步骤包括：
     * 1. 获取视频 URL。
     * 2. 初始化视频播放布局。
     * 3. 配置 ExoPlayer 构建器并设置缓存。
     * 4. 准备媒体源并添加到播放器。
     * 5. 将播放器视图添加到布局中。
     * 6. 如果应用处于恢复状态，则立即播放。
     * 7. 设置播放器监听器以处理状态更新。
     * 8. 延时显示加载界面并启动加载动画。
     *
     * @param currentView 当前的视图，用于播放视频。
     * @param position 当前要播放的视频在列表中的位置。
     */
    private fun preparePlayer(currentView: View, position: Int) {
        // 播放器是否已就绪
        var playerReady = false
        // Also records the item's URL below, so a later download targets the video prepared most
        // recently.
        val videoUrl = videoPlayerAdapter.items?.get(position)?.videoUrl
        val videoLayout = currentView.findViewById<LinearLayout>(R.id.video_layout)
        // Clears anything left in this page's video_layout before the shared PlayerView is added
        // again.
        videoLayout.removeAllViews()

        // 获取加载视图
        val downloadLoadingView = (currentView as ViewGroup).getChildAt(1) as FrameLayout
        // 配置 ExoPlayer 构建器并设置缓存
        val builder = ExoPlayer.Builder(this)
        // When a cache factory is available, media is read through it; otherwise the default data
        // source is used.
        PlayerLifeCycle.getCacheFactory()?.let {
            builder.setMediaSourceFactory(DefaultMediaSourceFactory(this).setDataSourceFactory(it))
        }
        // 缓存视频链接
        videoUrl?.let { videoUrlHolder.url = it }
        // A new player is built on every call; the one it replaces was released earlier by
        // switchToPosition or detachPlayer.
        player = builder.build()
        playerView?.player = player
        // Loops the current item endlessly.
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
        player?.prepare()
        // 将 PlayerView 动态添加到布局
        val parent = playerView?.parent as? ViewGroup
        // A view can have only one parent, so the PlayerView must leave its previous page before
        // addView, or addView would throw.
        parent?.removeView(playerView)  // 移除 PlayerView
        videoLayout.addView(playerView, buildLayoutParams(position))
        // In the background the player is prepared but not started; onResume starts it later.
        if (isResumed) {
            // 只有有焦点的时候才播放
            player?.play()
        }

        // On STATE_READY it hides both the page's own loading view and the shared loading layout.
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_READY -> {
                        // playerReady is a local captured by this listener and the delayed task
                        // below, so each prepare call has its own flag.
                        playerReady = true
                        downloadLoadingView.visibility = View.GONE // 隐藏加载视图
                        binding.loadingLayout.visibility = View.GONE
                    }
                }
            }
        })

        // After 100 ms the overlay and its animation appear only if the player is still not ready,
        // so items that become ready quickly never show it.
        handler.postDelayed({
            ErrorLogger.instance.logMessage("准备弹窗:$playerReady")
            if (!playerReady) {
                binding.loadingLayout.visibility = View.VISIBLE
                binding.loadingImg.apply {
                    AnimUtils.getAnimation(this).start()
                }
            }

        }, 100)
    }

    private fun setupViewPager() {
        videoPlayerAdapter =
            TemplateAdapter { downloadAndSave() }
        // Must run after the adapter is assigned, because it adds items to videoPlayerAdapter
        // directly.
        observeTemplates()

        binding.run {
            videoViewPage.orientation = ViewPager2.ORIENTATION_VERTICAL
            videoViewPage.adapter = videoPlayerAdapter
            // 设置预加载数量
            videoViewPage.offscreenPageLimit = 3

            videoViewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
                    super.onPageScrolled(position, offset, offsetPixels)
                    onPageChangedTo(position)
                }

                // This is the only path that switches playback; setCurrentItem below also triggers
                // it for the first page.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    ErrorLogger.instance.logMessage("onPageSelected：$position")
                    // Reselecting the page that already plays is ignored, so the player is not
                    // rebuilt.
                    if (currentPosition == position) {
                        return
                    }
                    // 超出列表范围，什么都不做了。
                    if (position >= videoPlayerAdapter.items.size) {
                        return
                    }
                    // 获取当前视图中的正在播放的View
                    val currentView =
                        (videoViewPage.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(
                            position
                        )
                    // 如果获取不到视图，则开启延时重试机制
                    if (currentView == null){
                        // Restores the retry budget before each new retry chain, because an
                        // earlier chain may have used it up.
                        retryCount = 10
                        retrySwitch(position)
                    }else{
                        // 切换到新的位置及其视图
                        switchToPosition(currentView, position)
                    }

                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                }
            })

            // The PlayerView must exist before setCurrentItem, which can fire onPageSelected and
            // reach preparePlayer.
            createPlayerView()
            // 这里不用执行 preparePlayer了，会监听页面的属性
            videoViewPage.setCurrentItem(initialPosition, false)
            (videoViewPage.getChildAt(0) as RecyclerView).smoothScrollToPosition(initialPosition)
        }
    }

    /**
     * 切换播放的视频
     */
    private fun switchToPosition(currentView: View, position: Int) {
        // 超出列表范围，什么都不做了。
        if (position >= videoPlayerAdapter.items.size) {
            return;
        }

        // 判断是否需要加载剩余的视频
        if (shouldLoadMore(position) || currentPosition != position) {
            // With no earlier page (-1) there is nothing to detach. If the previous page's view
            // has been recycled, the player is only released, without moving the PlayerView or
            // showing a loading view.
            if (currentPosition >= 0) {
                // 获取之前的View
                val previousView =
                    (binding.videoViewPage.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(
                        currentPosition
                    )
                // 清理资源
                previousView?.let { detachPlayer(it) } ?: player?.release()
            }
            // 准备播放当前位置的视频
            currentPosition = position
            // currentPosition is updated before preparing, so a repeated selection of the same
            // page is ignored from now on.
            preparePlayer(currentView, position)
        }
    }

    /**
     * 决定是否要加载剩余的视频
     */
    private fun shouldLoadMore(position: Int): Boolean {
        // With preloadThreshold 1 and 10 items, selecting position 9 requests the next page.
        // Because this method returns true, switchToPosition's check always passes, and calling it
        // matters mainly for this side effect.
        if (position >= videoPlayerAdapter.items.size - preloadThreshold) {
            // 如果当前项接近最后一个项，提前加载下一页
            loadMoreTemplates()
        }
        // 始终返回 true
        return true
    }

    override fun onPause() {
        super.onPause()
        // 暂停
        isResumed = false
        player?.run {
            // Pauses only a player that is playing; isResumed is cleared first, so a player
            // prepared while paused will not start.
            if (isPlaying) {
                pause()
            }
        }
        playerView?.onPause()
        pulseAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // 播放
        isResumed = true
        player?.run {
            // Starts the current player again when the activity returns to the foreground.
            if (!isPlaying) {
                play()
            }
        }
        playerView?.onResume()
        pulseAnimator?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放 player 资源
        player?.release()
        playerView?.player = null
        // Drops pending retry and loading-overlay tasks so none of them runs on this activity's
        // views after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    // 移除 player
    private fun detachPlayer(currentView: View) {
        val loadingView = (currentView as ViewGroup).getChildAt(1) as FrameLayout
        // Shows the page's loading view again so that, when the page is revisited, it stays
        // covered until its new player is ready.
        loadingView.visibility = View.VISIBLE
        player?.run {
            if (isPlaying) pause()
            // After release the player field still points to this instance until preparePlayer
            // replaces it.
            release() // 释放播放器资源
        }
        // 将 PlayerView 从父布局移除
        val parent = playerView?.parent as? ViewGroup
        parent?.removeView(playerView)  // 移除 PlayerView
    }

    /**
     * 开始下载
     */
    private fun downloadAndSave() {
        // Stored in a field so save can change its text and dismiss it when the file has been
        // stored.
        downloadDialog = PopupBuilder.build(this, DownloadProgressDialog)
        GlobalScope.launch(Dispatchers.IO) {
            // Each file the download flow emits goes to DownloadCollector together with this
            // activity.
            videoUrlHolder.download().collect { file ->
                // 下载完成后保存
                DownloadCollector(this@PlayPageActivity2).emit(file)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paging continues from the caller's page and noMoreData state instead of starting again
        // from page 1.
        page = intent.getIntExtra("page", 1)
        noMoreData = intent.getBooleanExtra("noMoreData", false)
        val decorView = (window.decorView as? ViewGroup)!!
        // decorView is passed only so the root gets layout params; it is not attached, and
        // setContentView attaches it next.
        binding = PlayPageBinding.inflate(layoutInflater, decorView, false)
        setContentView(binding.root)
        // binding must be set first, because both setup methods read it.
        setupViewPager()
        // 设置监听器
        setupListeners()
    }

    private fun retrySwitch(position: Int) {
        // 视图未初始化，继续重试
        retryCount--
        if (retryCount > 0) {
            // The count is decremented before this check, so a budget of 10 allows at most 9
            // tries, 20 ms apart (about 180 ms), after which the switch is silently dropped.
            handler.postDelayed({
                // 获取当前视图中的正在播放的View
                val currentView =
                    (binding.videoViewPage.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(
                        position
                    )
                // When the page view exists, it switches to it; otherwise it schedules the next
                // try.
                currentView?.let {
                    // 切换到新的位置及其视图
                    switchToPosition(currentView, position)
                } ?: retrySwitch(position)
            }, 20)
        }
    }
}
