/*
 * Builds the profile screen reached by the /module_king/mine route. onCreateView inflates the
 * layout, and when the base class calls onViewReady, initViews fills in the header texts and wires
 * three rows to handlers. The contact row copies the text shown in tv_qq_number to the clipboard.
 * The cache row asks for confirmation before showing a completion toast. The about row pushes
 * another route through the inherited router.
 */
package king.module.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.ai.common.ui.utils.BaseFragment
import com.ai.common.ui.utils.ImmersionActivity
import com.ai.common.ui.utils.ResUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.yf.shanlinga.R

@Route(path = "/module_king/mine")
class MineFragment : BaseFragment() {

    private fun initViews() {
        // ResUtils.getResourceId receives the running package name and a resource name, so the
        // header shows whatever app_name and splash_logo_txt resolve to for that package.
        requireView().findViewById<TextView>(R.id.tv_app_name)?.setText(context?.getText(ResUtils.getResourceId(requireContext().packageName, "app_name")))
        requireView().findViewById<TextView>(R.id.tv_logo_text)?.setText(context?.getText(ResUtils.getResourceId(requireContext().packageName, "splash_logo_txt")))

        requireView().findViewById<ConstraintLayout>(R.id.cl_contact).setOnClickListener { copyQqNumber(it) }
        // copyQqNumber reads this field back, so the text set here is exactly what ends up on the
        // clipboard.
        requireView().findViewById<TextView>(R.id.tv_qq_number).setText("user@mail.example")
        requireView().findViewById<ConstraintLayout>(R.id.cl_clear_cache).setOnClickListener { showClearCacheDialog(it) }

        requireView().findViewById<ConstraintLayout>(R.id.cl_about).setOnClickListener {
            openAboutPage(
                it
            )
        }
    }

    private fun copyQqNumber(view: View) {
        val activity: Activity? = ImmersionActivity.getActivity()
        val cmb: ClipboardManager? = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label passed to newPlainText only describes the clip; the copied content is the
        // current text of tv_qq_number.
        val clip: ClipData = ClipData.newPlainText("qq_number", requireView().findViewById<TextView>(R.id.tv_qq_number).text)
        cmb?.setPrimaryClip(clip)

        toast("复制QQ号成功")
    }

    private fun showClearCacheDialog(view: View) {
        // Show confirmation dialog
        AlertDialog.Builder(requireActivity()).apply {
            // Only the confirm button reaches onClearCacheConfirmed; the cancel button has no
            // listener and just dismisses the dialog.
            setPositiveButton("确认") { dialog, which ->
                onClearCacheConfirmed(
                    dialog,
                    which
                )
            }
            setNegativeButton("取消", null)
            setTitle("确定要删除所有缓存？")
        }.show()
    }

    private fun onClearCacheConfirmed(dialog: DialogInterface, which: Int) {
        toast("缓存清理完成")
    }

    private fun openAboutPage(view: View) {
        router.push(
            "/module_mine/index/about"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewReady() {
        super.onViewReady()
        // initViews relies on requireView, so it must run here, after the view exists, rather than
        // inside onCreateView.
        initViews()
    }

}
