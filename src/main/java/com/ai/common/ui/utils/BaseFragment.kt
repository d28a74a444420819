/*
 * Base fragment that turns both hide/show transactions and the user-visible hint into
 * onShow/onHide callbacks, plus a one-time onFirstVisible once a view exists. onCreate takes the
 * router from an ImmersionActivity host, registers with EventBus.instance and arms the flags.
 * onViewCreated stores the root and may fire the first visibility. onDestroyView hides the
 * keyboard and re-arms the flags for the next view, and onDestroy unregisters.
 */
package com.ai.common.ui.utils

import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment


abstract class BaseFragment : Fragment() {
    companion object {
        @Volatile
        private var globalFlag = false

        fun isGlobalFlag(): Boolean = globalFlag
        fun setGlobalFlag(value: Boolean) { globalFlag = value }
    }

    private var useStoredRoot = false

    /**
     * Stays uninitialized unless the host is an ImmersionActivity with a non-null fragmentRouter;
     * reading it in that case throws UninitializedPropertyAccessException.
     */
    protected lateinit var router: FragmentRouter

    private var visibleToUser = false
    private var pendingFirstVisible = false
    private var rootView: View? = null

    /**
     * Runs in onCreate and again in onDestroyView, so each newly created view gets its own
     * onFirstVisible.
     */
    private fun resetState() {
        pendingFirstVisible = true
        visibleToUser = false
        rootView = null
        useStoredRoot = true
    }

    fun toast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        if (message != null) Toast.makeText(requireContext(), message, duration).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val host = activity
        if (host is ImmersionActivity) {
            host.fragmentRouter?.let { router = it }
        }
        EventBus.instance.register(this)
        resetState()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Ignores hide/show changes until onViewCreated has stored a root. Example: the first show
        // passes hidden false, so onFirstVisible and then onShow run; a later hide calls onHide
        // once, and a second hide finds visibleToUser false and does nothing.
        if (rootView == null) return

        if (pendingFirstVisible && !hidden) {
            onFirstVisible()
            pendingFirstVisible = false
        }
        when {
            !hidden -> {
                dispatchVisible(true)
                visibleToUser = true
            }
            visibleToUser -> {
                visibleToUser = false
                dispatchVisible(false)
            }
            else -> {
            }
        }
    }

    open fun dispatchVisible(visible: Boolean) {
        if (visible) onShow() else onHide()
    }

    open fun onShow() {}
    protected open fun onHide() {
        hideKeyboard()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) onShow();
        else if (!isVisibleToUser) {
            onHide()
            onUserInvisible()
        }
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Looks up a view whose id is named app_bar in the app package; if it exists and the notch
        // height is positive, its top padding is replaced, not increased, so 16 px becomes 80 px
        // for an 80 px notch.
        if (needsToolbarPadding()) {
            val resources: Resources = getResources()
            val pkg = activity?.packageName
            val appBarId = resources.getIdentifier("app_bar", "id", pkg)
            val appBar: View? = view?.findViewById(appBarId)
            if (appBar != null) {
                val statusBarHeight = NotchUtils.getNotchHeight()
                if (statusBarHeight > 0) {
                    appBar.setPadding(
                        appBar.paddingLeft,
                        statusBarHeight,
                        appBar.paddingRight,
                        appBar.paddingBottom
                    )
                }
            }
        }
    }

    protected open fun hideKeyboard() {
        val imm = BaseApplication.companion.getApp2().getSystemService<InputMethodManager>()
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    open fun onFirstVisible() {}
    open fun onUserInvisible() {}
    open fun onLazyLoad() {}
    open fun allowBackPress(): Boolean = true
    open fun onBackPressed(): Boolean = false
    open fun onViewReady() {}
    open fun clearViewCache() {}
    open fun onBackStackChanged() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (rootView == null) {
            rootView = view
            // Only a fragment whose userVisibleHint is true at view creation gets onFirstVisible
            // and onShow here; others wait for onHiddenChanged(false).
            if (userVisibleHint) {
                if (pendingFirstVisible) {
                    onFirstVisible()
                    pendingFirstVisible = false
                }
                dispatchVisible(true)
                visibleToUser = true
            }
        }
        // resetState sets useStoredRoot, so after onCreate the stored rootView is passed to super;
        // on first creation it is this same view.
        val rootToUse = if (useStoredRoot) rootView else view
        super.onViewCreated(rootToUse ?: view, savedInstanceState)
        onViewReady()
    }

    override fun onDestroyView() {
        // Hides the keyboard while the view and its window token still exist.
        hideKeyboard()
        super.onDestroyView()
        resetState()
    }

    override fun onDestroy() {
        EventBus.instance.unregister(this)
        super.onDestroy()
    }

    open fun needsToolbarPadding(): Boolean { return true; }
}
