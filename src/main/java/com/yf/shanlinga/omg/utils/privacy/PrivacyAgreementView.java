/*
 * Builds a vertical privacy-agreement panel entirely in code: a close-icon row, a content block, a
 * divider line and a column holding the agree and disagree buttons. The constructor converts every
 * dp size to pixels through DesignScale before setupLayout runs, because the builder methods read
 * those fields. The content comes from a caller-supplied body view or from a layout inflated by
 * name. Its DiyTextView gets callbacks that forward link clicks to the listener registered in
 * PrivacyManager. Getters expose the buttons, the close row and the two link text views so the
 * caller can attach its own handling.
 */
package com.yf.shanlinga.omg.utils.privacy;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.common.ui.utils.ResUtils;
import com.yf.shanlinga.R;
import com.yf.shanlinga.omg.utils.DiyTextView;
import com.yf.shanlinga.omg.utils.ui.screen.DesignScale;

import java.util.LinkedHashMap;

public final class PrivacyAgreementView extends LinearLayout {
    /**
     * Pixel sizes computed once in the constructor and read by setupLayout and the create methods.
     */
    private int dividerHeight;
    private int disAgreeBottomPadding;
    private int marginBottom;
    private int verticalMargin;
    private int closeIconSize;
    private int agreeTextSize;
    private int horizontalMargin;
    private int disAgreeTextSize;
    private int contentHorizontalMargin;
    private int contentBottomMargin;
    /**
     * Created while setupLayout runs and exposed through the getters, so they are set once the
     * constructor returns.
     */
    private TextView agreeBtn;
    private TextView disAgreeBtn;
    private DiyTextView contentView;
    private LinearLayout closeLayout;
    private View bodyView;
    private TextView userText;
    private TextView privateText;

    /**
     * Passes no body view, so createContentLayout inflates its own layout.
     */
    public PrivacyAgreementView(Context context) {
        this(context, null, 0);
    }

    public PrivacyAgreementView(Context context, View bodyView, int type) {
        super(context);
        this.bodyView = bodyView;

        // The context is set before any dpToPx conversion below.
        DesignScale.setContext(context);
        // Every size field must be assigned before setupLayout runs. Calling it earlier would
        // leave every margin, padding and text size at 0.
        this.dividerHeight = DesignScale.dpToPx(1);

        DesignScale.dpToPx(3);

        this.disAgreeBottomPadding = DesignScale.dpToPx(5);

        DesignScale.dpToPx(7);

        this.marginBottom = DesignScale.dpToPx(8);

        this.verticalMargin = DesignScale.dpToPx(10);

        this.closeIconSize = DesignScale.dpToPx(12);

        this.agreeTextSize = DesignScale.dpToPx(14);

        this.horizontalMargin = DesignScale.dpToPx(15);

        DesignScale.dpToPx(16);

        this.disAgreeTextSize = DesignScale.dpToPx(17);

        this.contentHorizontalMargin = DesignScale.dpToPx(18);

        this.contentBottomMargin = DesignScale.dpToPx(20);


        DesignScale.dpToPx(22);

        DesignScale.dpToPx(32);

        DesignScale.dpToPx(50);

        this.setupLayout();
        new LinkedHashMap<>();
    }

    private final void setupLayout() {
        // 1 is VERTICAL, so the children stack in the order they are added: close row, content,
        // divider, then buttons.
        this.setOrientation(1);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // The background is looked up by resource name at runtime through ResUtils, not through a
        // compiled R id.
        int backgroundId = ResUtils.getDrawableId(this.getContext(), "bg_round");
        this.setBackgroundResource(backgroundId);
        this.setPadding(0, this.horizontalMargin, 0, 0);
        // -1 is MATCH_PARENT.
        LayoutParams params = new LayoutParams(-1, -1);
        params.setMargins(0, 0, this.horizontalMargin, this.verticalMargin);
        this.addView(this.createCloseLayout(), (android.view.ViewGroup.LayoutParams)params);
        // This second params, with content margins and center gravity, goes to the button block
        // added last. The content block uses contentParams instead.
        params = new LayoutParams(-1, -1);
        params.setMargins(this.contentHorizontalMargin, this.verticalMargin, this.contentHorizontalMargin, this.contentBottomMargin);
        LayoutParams contentParams = new LayoutParams(-1, -1);
        contentParams.setMargins(this.horizontalMargin, 0, this.horizontalMargin, 0);
        params.gravity = Gravity.CENTER;
        this.addView(this.createContentLayout(), (android.view.ViewGroup.LayoutParams)contentParams);
        View divider = new View(this.getContext());
        // A full-width line dividerHeight (1dp) high, indented on the left only, with marginBottom
        // below it.
        LayoutParams dividerParams = new LayoutParams(-1, this.dividerHeight);
        dividerParams.setMargins(this.horizontalMargin, 0, 0, this.marginBottom);
        this.addView(divider, (android.view.ViewGroup.LayoutParams)dividerParams);
        this.addView(this.createAgreeLayout(), (android.view.ViewGroup.LayoutParams)params);
    }

    /**
     * Builds a vertical column with the agree button above the disagree button. Both share one
     * params with MATCH_PARENT width and WRAP_CONTENT (-2) height. The fixed labels, sizes, colors
     * and paddings set here are used when getConfig returns null.
     */
    private final View createAgreeLayout() {
        LinearLayout layout = new LinearLayout(this.getContext());
        LayoutParams params = new LayoutParams(-1, -2);
        layout.setOrientation(1);
        this.agreeBtn = new TextView(this.getContext());
        // agreeBtn was assigned on the line above, so this check and the later ones on it always
        // pass.
        if (this.agreeBtn != null) {
            this.agreeBtn.setGravity(Gravity.CENTER);
        }


        if (this.agreeBtn != null) {
            int backgroundId = ResUtils.getDrawableId(this.getContext(), "bg_btn_agree");
            this.agreeBtn.setBackgroundResource(backgroundId);
        }

        // A present config is never applied: each such branch ends in a NullPointerException.
        PrivacyManager.Companion builder = PrivacyManager.companion;
        PrivacySettings.AppConfig config = builder.getConfig();
        if (config != null) {
            config.getFloatSetting1();
            throw null;
        }

        if (this.agreeBtn != null) {
            config = builder.getConfig();
            if (config != null) {
                config.getStringSetting1();
                throw null;
            }
            this.agreeBtn.setText("同意");
        }

        if (this.agreeBtn != null) {
            // Unit 0 is COMPLEX_UNIT_PX, so the already-scaled pixel value is used as is and not
            // scaled again as sp.
            this.agreeBtn.setTextSize(0, (float) this.agreeTextSize);
        }

        config = builder.getConfig();
        if (config != null) {
            config.getIntSetting1();
            throw null;
        }

        if (this.agreeBtn != null) {
            this.agreeBtn.setTextColor(-1);
        }

        config = builder.getConfig();
        if (config != null) {
            config.getIntSetting2();
            throw null;
        }

        if (this.agreeBtn != null) {
            int padding = this.verticalMargin;
            // The agree button gets verticalMargin above and below. The disagree button further
            // down gets contentBottomMargin above and disAgreeBottomPadding below.
            this.agreeBtn.setPadding(0, padding, 0, padding);
        }

        layout.addView((View) this.agreeBtn, (android.view.ViewGroup.LayoutParams) params);
        this.disAgreeBtn = new TextView(this.getContext());
        if (this.disAgreeBtn != null) {
            this.disAgreeBtn.setGravity(Gravity.CENTER);
        }

        config = builder.getConfig();
        if (config != null) {
            config.getFloatSetting2();
            throw null;
        }

        if (this.disAgreeBtn != null) {
            config = builder.getConfig();
            if (config != null) {
                config.getStringSetting2();
                throw null;
            }
            this.disAgreeBtn.setText("不同意，退出App");
        }

        if (this.disAgreeBtn != null) {
            this.disAgreeBtn.setTextSize(0, (float) this.disAgreeTextSize);
        }

        config = builder.getConfig();
        if (config != null) {
            config.getIntSetting3();
            throw null;
        }

        if (this.disAgreeBtn != null) {
            this.disAgreeBtn.setTextColor(-6579301);
        }

        config = builder.getConfig();
        if (config != null) {
            config.getIntSetting4();
            throw null;
        }

        if (this.disAgreeBtn != null) {
            this.disAgreeBtn.setPadding(0, this.contentBottomMargin, 0, this.disAgreeBottomPadding);
        }

        layout.addView((View) this.disAgreeBtn, (android.view.ViewGroup.LayoutParams) params);
        return (View)layout;
    }

    /**
     * Returns the button built during construction, typed as View for attaching click listeners.
     */
    public final View getAgreeBtn() {
        return (View)this.agreeBtn;
    }

    public final View getDisAgreeBtn() {
        return (View)this.disAgreeBtn;
    }

    public final LinearLayout getCloseLayoutView() {
        return this.closeLayout;
    }

    /**
     * Assigns closeLayout as well as returning it, so getCloseLayoutView returns the same row that
     * was added to the panel.
     */
    private final View createCloseLayout() {
        this.closeLayout = new LinearLayout(this.getContext());
        if (this.closeLayout != null) {
            this.closeLayout.setOrientation(1);
        }

        ImageView closeIcon = new ImageView(this.getContext());
        LayoutParams params = new LayoutParams(-1, -2);
        // Width and height are both overwritten with closeIconSize (12dp), so the icon is square
        // and FIT_XY stretches the drawable to fill it.
        params.height = params.width = this.closeIconSize;
        closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        closeIcon.setImageResource(R.drawable.ic_close);

        if (this.closeLayout != null) {
            // RIGHT gravity pushes the icon to the right edge of the row.
            this.closeLayout.setGravity(Gravity.RIGHT);
        }


        if (this.closeLayout != null) {
            this.closeLayout.addView((View) closeIcon, (android.view.ViewGroup.LayoutParams) params);
        }

        return (View)this.closeLayout;
    }

    private final View createContentLayout() {
        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setOrientation(1);
        // Inflating with a null parent means the root's layout_ attributes are not applied. The
        // inflated tree is only a source for the views looked up below.
        View view = this.bodyView != null ? this.bodyView : LayoutInflater.from(this.getContext()).inflate(ResUtils.getLayoutId(this.getContext(), "dialog_user_un_agreement_new"), null);

        // With a body view, that view itself must be a ConstraintLayout. Without one, the
        // core_layout child of the inflated tree is used.
        ConstraintLayout coreLayout = (ConstraintLayout)(this.bodyView != null ? this.bodyView : view.findViewById(ResUtils.getId(this.getContext(), "core_layout")));
        // The id depends on the source. The view found must exist and be a DiyTextView, because it
        // is dereferenced two lines later.
        DiyTextView contentText = (DiyTextView)view.findViewById(ResUtils.getId(this.getContext(), this.bodyView != null ? "tv_private_content" : "tv_content"));
        // These two stay null if the layout lacks the ids, and their getters then return null.
        this.userText = (TextView)view.findViewById(ResUtils.getId(this.getContext(), "tv_user_text"));
        this.privateText = (TextView)view.findViewById(ResUtils.getId(this.getContext(), "tv_private_text"));
        LayoutParams params = new LayoutParams(-1, -2);
        params.setMargins(0, this.verticalMargin, 0, this.verticalMargin);
        // Set after inflation, which still works because DiyTextView reads its callbacks at click
        // time.
        contentText.setUserClickCallback(UserClickCallback.INSTANCE);
        contentText.setPrivateClickCallback(PrivacyClickCallback.INSTANCE);


        // A body view passed in must not already have a parent, since addView rejects a child that
        // has one.
        layout.addView((View) coreLayout, (android.view.ViewGroup.LayoutParams) params);
        return (View)layout;
    }

    public final TextView getUserText() {
        return this.userText;
    }

    public final TextView getPrivateText() {
        return this.privateText;
    }
}
