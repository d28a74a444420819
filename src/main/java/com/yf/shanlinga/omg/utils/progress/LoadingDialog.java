/*
 * Lays a progress page over an activity's content view, counts it from 0 to 100 on the main
 * thread, then removes it and runs the caller's callback. show inflates the layout, applies the
 * static global style, attaches the view and sends the first tick. The handler then adds one per
 * tick, waiting duration/100 milliseconds between ticks, and calls dismiss once progress reaches
 * 100. Style and duration are static, so every instance shares them, and they are set through
 * Companion.
 */
package com.yf.shanlinga.omg.utils.progress;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ai.common.ui.utils.ResUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadingDialog {

    public static final Companion companion = new Companion();

    /**
     * Stays a no-op callback until show replaces it.
     */
    private Function0<Unit> callback = LoadingDialogCallback.INSTANCE;

    private ViewGroup contentParent;// 父布局
    private View loadView;// 加载页面

    private AppCompatTextView titleText;
    private AppCompatTextView proNumText;
    private ProgressBar progressBar;

    private int progress = 0;


    private static DialogSettings.UiConfig globalConfig;
    /**
     * Total run time in milliseconds. Each of the 100 ticks waits duration / 100 with integer
     * division, so 3000 gives 30 ms per step and any value under 100 gives no delay.
     */
    private static int duration = 3000;


    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 101 is the only message code used for a progress tick.
            if (msg.what == 101) {
                progress++;
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                // After the tick that reaches 100 nothing more is queued, so the loop stops and
                // dismiss runs.
                if (progress < 100) {
                    this.sendEmptyMessageDelayed(101, duration / 100);
                } else {
                    //加载完成
                    dismiss(this);
                }
                // The percentage is written on every tick, replacing any global message that show
                // placed in this view.
                if (proNumText != null) {
                    proNumText.setText(progress + "%");
                }
            }
        }
    };


    public final void show(Activity activity, Function0<Unit> proCallBack) {
        callback = proCallBack;
        // 再次显示时从 0 开始，并停掉上一次的进度和页面
        handler.removeMessages(101);
        progress = 0;
        // The old page is detached while its parent and view are still held, before both fields
        // are reassigned for the new activity.
        if (contentParent != null) contentParent.removeView(loadView);
        contentParent = activity.findViewById(android.R.id.content);
        // With a null root the page is not bound to a parent here; addView attaches it later.
        loadView = LayoutInflater.from(activity).inflate(ResUtils.getLayout(activity, "progress_load"), null);// 载入页面
        this.titleText = (AppCompatTextView) (loadView == null ? null : loadView.findViewById(ResUtils.getId(activity, "tvTitle")));
        this.proNumText = (AppCompatTextView) (loadView == null ? null : loadView.findViewById(ResUtils.getId(activity, "tvProNumb")));
        this.progressBar = loadView == null ? null : (ProgressBar) loadView.findViewById(ResUtils.getId(activity, "progressBar"));

        if (globalConfig != null) {
            DialogSettings.UiConfig config = globalConfig;
            if (config.getMessage() != null) {
                if (titleText != null) {
                    titleText.setText(config.getMessage());
                }

                if (proNumText != null) {
                    proNumText.setText(config.getMessage());
                }
            }

            if (config.getTextColor() != 0) {
                if (titleText != null) {
                    titleText.setTextColor(config.getTextColor());
                }

                if (proNumText != null) {
                    proNumText.setTextColor(config.getTextColor());
                }
            }

            if (!(config.getTextSize() == 0.0f)) {
                if (titleText != null) {
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is read as raw pixels.
                    titleText.setTextSize(0, config.getTextSize());
                }
                if (proNumText != null) {
                    proNumText.setTextSize(0, config.getTextSize());
                }
            }

            if (config.getDrawableRes() != 0) {
                if (progressBar != null) {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, config.getDrawableRes()));
                }
            }
        }


        if (contentParent != null) {
            contentParent.removeView(this.loadView);
        }

        if (contentParent != null) {
            contentParent.addView(this.loadView);
        }
        // The first tick runs at once, so the page shows 1% right after it is attached.
        handler.sendEmptyMessage(101);
    }

    /**
     * The handler comes in as a parameter because the anonymous Handler calls this. Pending ticks
     * are cleared and the page detached before the callback runs.
     */
    private void dismiss(Handler handler) {
        handler.removeMessages(101);
        if (this.loadView != null) {
            if (this.contentParent != null) {
                this.contentParent.removeView(this.loadView);
            }
        }
        callback.invoke();
    }

    /**
     * Static setters shared by every LoadingDialog. A new config applies from the next show, and a
     * new duration changes the very next tick delay, even during a running count.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void setGlobalConfig(DialogSettings.UiConfig mUIHelper) {
            globalConfig = mUIHelper;
        }

        public final void setDuration(int duration) {
            LoadingDialog.duration = duration;
        }
    }
}
