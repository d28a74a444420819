/*
 * Shows a scrollable tab strip tied to a ViewPager, with one page per channel from the template
 * list the view model loads. onCreateView inflates the binding, and BaseFragment's onViewReady
 * then runs the setup steps in order: start JobManager, request templates, wire the pager and
 * tabs, then subscribe to the list. Each list the view model emits is passed to the lazily created
 * adapter through setChannels, and the tabs follow it through setupWithViewPager. A tab-selection
 * listener makes the selected tab's label bold and the others normal.
 */
package com.yf.shanlinga.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.ai.common.ui.utils.BaseFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.yf.shanlinga.databinding.HomePageBinding
import com.yf.shanlinga.ui.adapter.ChannelPagerAdapter
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateListViewModel
import com.yf.shanlinga.utils.job.JobManager

@Route(path = "/module_pure/home_page")
class HomePageFragment : BaseFragment() {

    // ViewBinding实例
    private lateinit var binding: HomePageBinding

    // 业务VM
    private val viewModel: TemplateListViewModel by viewModels()

    // ViewPager适配器，用于管理TabLayout和ViewPager的联动
    private val pagerAdapter by lazy {
        // Built with childFragmentManager, so the page fragments are nested under this fragment,
        // not the activity; it is first created when setupViewPager assigns it.
        ChannelPagerAdapter(childFragmentManager)
    }

    /**
     * 加载模板列表
     */
    private fun loadTemplates() {
        viewModel.loadTemplateList()
    }

    private fun observeData() {
        // observeForever takes no lifecycle owner, so this observer is not removed when the view
        // is destroyed, and each emitted list replaces the adapter's channels.
        viewModel.templateList.observeForever {
            pagerAdapter.setChannels(it)
        }
    }

    private fun initEmpty() {
    }

    private fun setupViewPager() {
        // TabLayout显示模式
        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        // 设置ViewPager的预加载页面数量，提升滑动流畅度
        binding.viewPager.offscreenPageLimit = 5

        // 绑定适配器
        binding.viewPager.adapter = pagerAdapter

        // 将TabLayout与ViewPager进行关联
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // 标签监听（设置标签文字的加粗样式）
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Clearing any custom view first leaves the default tab layout, in which child
                    // index 1 is cast to the label TextView below.
                    tab?.setCustomView(null)
                    // 关闭标签文字的加粗效果
                    (tab?.view?.getChildAt(1) as TextView).paint.isFakeBoldText = false
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.select()
                    // 开启标签文字的加粗效果
                    (tab?.view?.getChildAt(1) as TextView).paint.isFakeBoldText = true
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // 暂不做处理
                }
            },
        )

        // ViewPager 页面监听（空实现）
        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                // 页面滚动中的回调
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                    // 暂不做处理
                }

                override fun onPageSelected(value: Int) {
                    // 暂不做处理
                }

                override fun onPageScrollStateChanged(value: Int) {
                    // 暂不做处理
                }
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ========== 生命周期与核心业务 ==========
    // 创建Fragment视图（绑定布局）
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = HomePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    // 初始化视图（核心初始化入口）
    override fun onViewReady() {
        super.onViewReady()

        // The order matters: the pager is set up before observation starts, and LiveData hands its
        // latest value to a new observer, so a list posted earlier still reaches the adapter.
        JobManager.start()

        // 加载模板数据
        loadTemplates()

        // 初始化ViewPager、TabLayout
        setupViewPager()

        // 初始化空界面
        initEmpty()

        // 初始化模板数据监听
        observeData()
    }
}
