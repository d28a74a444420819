/*
 * Shows a bottom-anchored feedback sheet where the user picks problem tags and content tags, types
 * a description, and sends them through ReqManager.reportContent. The Companion's show adds a new
 * instance to the activity's fragment manager. onCreateView stores the view binding that every
 * later method reads, and onViewCreated wires the listeners and preselects one tag in each group.
 * Tag taps go through toggleTag, which keeps each view's selected state and the two text lists in
 * step. Submit joins those lists, shows a progress popup and closes the sheet only when the
 * request succeeds.
 */
package com.yf.shanlinga.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.yf.shanlinga.databinding.FeedbackDialogBinding;
import com.yf.shanlinga.ui.popup.PopupBuilder;
import com.yf.shanlinga.utils.ToastUtils;
import com.yf.shanlinga.utils.network.ReqManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackDialogFragment extends DialogFragment {

	/**
	 * Set in onCreateView. Every reader throws UninitializedPropertyAccessException while it is
	 * still null, so no view work may run before inflation.
	 */
	private FeedbackDialogBinding binding;
	/**
	 * A new progress popup replaces this on every submit tap. Either request callback dismisses it
	 * through getProgressDialog.
	 */
	private LoadingDialog progressDialog;
	// 常量
	private final int maxLength = 500;

	// 选择的标签
	private ArrayList<String> selectedProblemTags = new ArrayList<>();
	/**
	 * This list and the problem list above hold the visible text of each selected tag, in tap
	 * order. toggleTag removes by that text, so the text is the tag's identity, and submit sends
	 * exactly these strings.
	 */
	private ArrayList<String> selectedContentTags = new ArrayList<>();
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	public static final Companion Companion = new Companion(null);

    /**
     * Problem-group handlers like this one pass category 1 to toggleTag, along with the view
     * captured when the listener was set. The View argument is not used.
     */
    private static final void onProblemTagAClick(FeedbackDialogFragment fragment, TextView tag, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$this_apply");
        fragment.toggleTag(1, tag);
    }

    private static final void onProblemTagBClick(FeedbackDialogFragment fragment, TextView tag, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$this_apply");
        fragment.toggleTag(1, tag);
    }

    /**
     * Writes the description's character count into the counter and colours it against maxLength:
     * 499 characters shows green, while 500 or more shows red. The description's TextWatcher calls
     * this on every edit. Input length itself is not capped here.
     */
    private final void updateCounter() {
        FeedbackDialogBinding l = binding;
        if (l == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        int currentLength = l.descText.getText().toString().length();
        FeedbackDialogBinding binding2 = binding;
        if (binding2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        binding2.textCount.setText(String.valueOf(currentLength));
        FeedbackDialogBinding l2 = binding;
        if (l2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        TextView textView = l2.textCount;
        // green while under the limit, red otherwise
        int color = currentLength < maxLength ? Color.GREEN : Color.RED;
        textView.setTextColor(color);
    }

    private static final void onProblemTagEClick(FeedbackDialogFragment fragment, TextView tag, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$this_apply");
        fragment.toggleTag(1, tag);
    }

    private static final void onProblemTagFClick(FeedbackDialogFragment fragment, TextView tag, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$this_apply");
        fragment.toggleTag(1, tag);
    }

    /**
     * The state-loss-tolerant dismiss lets closing from a network callback go through even if the
     * activity has already saved its state, where a plain dismiss would throw.
     */
    private final void dismissDialog() {
        // 关闭对话框
        dismissAllowingStateLoss();
    }

    private static final void onRule1Click(FeedbackDialogFragment fragment, TextView tag, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$this_apply");
        fragment.toggleTag(1, tag);
    }

    private static final void onRule5Click(FeedbackDialogFragment fragment, TextView tag, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$this_apply");
        fragment.toggleTag(1, tag);
    }

    /**
     * Content-group handlers pass category 2, so toggleTag updates selectedContentTags instead.
     */
    private static final void onContentTagBClick(FeedbackDialogFragment fragment, TextView tag, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$this_apply");
        fragment.toggleTag(2, tag);
    }

    private static final void onContentTagDClick(FeedbackDialogFragment fragment, TextView tag, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$this_apply");
        fragment.toggleTag(2, tag);
    }

    private static final void onExce3Click(FeedbackDialogFragment fragment, TextView tag, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$this_apply");
        fragment.toggleTag(2, tag);
    }

    private static final void onExce4Click(FeedbackDialogFragment fragment, TextView tag, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$this_apply");
        fragment.toggleTag(2, tag);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before onCreateDialog runs, so it is applied here in onCreate.
        setStyle(STYLE_NORMAL, com.yf.shanlinga.R.style.UnDialogCommon);
    }

    @Override
    public ConstraintLayout onCreateView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is stored before the root is returned, because onViewCreated and every
        // handler read it from the field.
        FeedbackDialogBinding l = FeedbackDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(l, "it");
        binding = l;
        ConstraintLayout rootView = l.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootView, "inflate(inflater, contai\u2026lso { binding = it }.root");
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to the full screen width with content height and anchors it at the
        // bottom. This runs in onStart, when the dialog window exists.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
            // onStart runs after onViewCreated, so these true values replace the false ones set
            // there. Once shown, the sheet can be dismissed by back or by an outside touch.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        FeedbackDialogBinding l = binding;
        if (l == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        // Close and submit go through static helpers that take the fragment explicitly.
        l.close.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onCloseClick(FeedbackDialogFragment.this, it); } });
        FeedbackDialogBinding binding1 = binding;
        if (binding1 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        binding1.commitBtn.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onSubmitClick(FeedbackDialogFragment.this, it); } });
        FeedbackDialogBinding binding2 = binding;
        if (binding2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        // Only onTextChanged does any work, refreshing the counter on each edit. The counter is
        // not refreshed at setup, so it keeps its layout text until the first edit.
        binding2.descText.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable editable) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        FeedbackDialogFragment.refreshCounter(FeedbackDialogFragment.this);
                    }
                });

        FeedbackDialogBinding binding3 = binding;
        if (binding3 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        TextView rule1 = binding3.rule1;
        TextView thisRule1 = rule1;
        // rule1 starts selected and its text is already in the list, so a submit with no taps
        // still sends that one problem tag. Deselecting it removes it like any other tag.
        thisRule1.setSelected(true);
        selectedProblemTags.add(thisRule1.getText().toString());
        thisRule1.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onRule1Click(FeedbackDialogFragment.this, thisRule1, it); } });
        FeedbackDialogBinding binding4 = binding;
        if (binding4 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        // The other problem tags, rule2 to rule6, start unselected and only get listeners.
        TextView problemTagA = binding4.rule2;
        TextView thisTagA = problemTagA;
        thisTagA.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onProblemTagAClick(FeedbackDialogFragment.this, thisTagA, it); } });
        FeedbackDialogBinding binding5 = binding;
        if (binding5 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        TextView problemTagF = binding5.rule6;
        TextView thisTagF = problemTagF;
        thisTagF.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onProblemTagFClick(FeedbackDialogFragment.this, thisTagF, it); } });
        FeedbackDialogBinding binding6 = binding;
        if (binding6 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        TextView problemTagE = binding6.rule4;
        TextView thisTagE = problemTagE;
        thisTagE.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onProblemTagEClick(FeedbackDialogFragment.this, thisTagE, it); } });
        FeedbackDialogBinding binding7 = binding;
        if (binding7 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        TextView rule5 = binding7.rule5;
        TextView thisRule5 = rule5;
        thisRule5.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onRule5Click(FeedbackDialogFragment.this, thisRule5, it); } });
        FeedbackDialogBinding binding8 = binding;
        if (binding8 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        TextView problemTagB = binding8.rule3;
        TextView thisTagB = problemTagB;
        thisTagB.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onProblemTagBClick(FeedbackDialogFragment.this, thisTagB, it); } });
        FeedbackDialogBinding binding9 = binding;
        if (binding9 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        TextView contentTagB = binding9.exce1;
        TextView thisContentB = contentTagB;
        // exce1 is the preselected default of the content group, in the same way as rule1.
        thisContentB.setSelected(true);
        selectedContentTags.add(thisContentB.getText().toString());
        thisContentB.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onContentTagBClick(FeedbackDialogFragment.this, thisContentB, it); } });
        FeedbackDialogBinding binding10 = binding;
        if (binding10 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        TextView contentTagD = binding10.exce2;
        TextView thisContentD = contentTagD;
        thisContentD.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onContentTagDClick(FeedbackDialogFragment.this, thisContentD, it); } });
        FeedbackDialogBinding binding11 = binding;
        if (binding11 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        TextView exce3 = binding11.exce3;
        TextView thisExce3 = exce3;
        thisExce3.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onExce3Click(FeedbackDialogFragment.this, thisExce3, it); } });
        FeedbackDialogBinding binding12 = binding;
        if (binding12 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        TextView exce4 = binding12.exce4;
        TextView thisExce4 = exce4;
        thisExce4.setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackDialogFragment.onExce4Click(FeedbackDialogFragment.this, thisExce4, it); } });
    }

    // category 1: problem tags, otherwise content tags
    private final void toggleTag(int categoryIndex, TextView textView) {
        // Selection state lives on the view. A selected tag is deselected and its text removed
        // from the list chosen by categoryIndex; otherwise it is selected and its text appended.
        // For example, tapping rule2 then rule3 gives the problem list [rule1, rule2, rule3] as
        // texts, and tapping rule2 again leaves [rule1, rule3].
        if (textView.isSelected()) {
            textView.setSelected(false);
            if (categoryIndex == 1) {
                selectedProblemTags.remove(textView.getText().toString());
            } else {
                selectedContentTags.remove(textView.getText().toString());
            }
        } else {
            textView.setSelected(true);
            if (categoryIndex == 1) {
                selectedProblemTags.add(textView.getText().toString());
            } else {
                selectedContentTags.add(textView.getText().toString());
            }
        }
    }

    private static final void onSubmitClick(FeedbackDialogFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireActivity throws if the fragment is no longer attached, so submit only works while
        // the sheet is attached.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // ProgressDialogConfigurer sets the popup's message. The popup is kept in progressDialog
        // so the callbacks can dismiss it.
        fragment.progressDialog = PopupBuilder.build(activity, ProgressDialogConfigurer.INSTANCE);
        ReqManager api = ReqManager.INSTANCE;
        // Tags are joined with | and no prefix, suffix or limit: problem tags [A, B] become A|B,
        // and an empty list becomes the empty string.
        String classifi = CollectionsKt.joinToString(fragment.selectedProblemTags, "|", "", "", -1, "...",
                null);
        String wrongType = CollectionsKt.joinToString(fragment.selectedContentTags, "|", "", "", -1, "...",
                null);
        FeedbackDialogBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The description is sent as typed, whatever its length.
        String detailInfo = binding.descText.getText().toString();
        api.reportContent(classifi, wrongType, detailInfo, new ReqManager.ReqCallback() {
            @Override
            public void onSuccess(String data) {
                Intrinsics.checkNotNullParameter(data, "data");
                ToastUtils.show("感谢您的反馈，我们会尽快处理~");
                LoadingDialog dialog = FeedbackDialogFragment.getProgressDialog(fragment);
                if (dialog != null) dialog.dismissAllowingStateLoss();
                FeedbackDialogFragment.dismissFromCallback(fragment);
            }

            @Override
            public void onFail(Throwable throwable, int code, String rawBody) {
                Intrinsics.checkNotNullParameter(throwable, "t");
                LoadingDialog dialog = FeedbackDialogFragment.getProgressDialog(fragment);
                if (dialog != null) dialog.dismissAllowingStateLoss();
                ToastUtils.show("反馈失败，请重试");
            }
        });
    }

    private static final void onCloseClick(FeedbackDialogFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache once the view is gone.
        clearViewCache();
    }



    public void clearViewCache() {
        viewCache.clear();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each call creates a fresh sheet and adds it with the class's simple name as its tag.
         * commitAllowingStateLoss lets the add go through even after the activity has saved its
         * state, though the add may then be lost if that state is restored.
         */
        public final void show(FragmentActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            FeedbackDialogFragment dialog = new FeedbackDialogFragment();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, FeedbackDialogFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * These static accessors let the anonymous listeners and the request callback reach the
     * private progressDialog, updateCounter and dismissDialog.
     */
    public static final LoadingDialog getProgressDialog(FeedbackDialogFragment dialog) {
        return dialog.progressDialog;
    }

    public static final void refreshCounter(FeedbackDialogFragment dialog) {
        dialog.updateCounter();
    }

    public static final void dismissFromCallback(FeedbackDialogFragment dialog) {
        dialog.dismissDialog();
    }
}
