/*
 * A TextView that shows one full text in which up to two substrings become clickable, highlighted
 * and bold, each click running its own replaceable callback. When inflated with attributes, the
 * constructor reads the highlight color, the full text and both link texts, then builds the spans
 * right away if the full text and at least one link text are set and the color is non-zero. Both
 * callbacks start as no-op singletons. Each span looks its callback up again on every click, so a
 * caller can swap callbacks after construction and the existing spans use the new ones.
 */
package com.yf.shanlinga.omg.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.yf.shanlinga.R;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DiyTextView extends AppCompatTextView {
    /**
     * Stays 0 when no attributes are given, and 0 stops initAttributes from building any spans.
     */
    private int highlightColor;
    private String userText;
    private String privateText;
    private String fullText;
    /**
     * No-op defaults mean a click span always has a callback to run, and the setters below reject
     * null.
     */
    private Function0<Unit> userClickCallback = EmptyClickCallback.INSTANCE;
    private Function0<Unit> privateClickCallback = EmptyCallback.INSTANCE;

    public final Function0<Unit> getUserClickCallback() {
        return this.userClickCallback;
    }

    public final void setUserClickCallback(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.userClickCallback = callback;
    }

    public final Function0<Unit> getPrivateClickCallback() {
        return this.privateClickCallback;
    }

    public final void setPrivateClickCallback(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.privateClickCallback = callback;
    }


    public DiyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNull(context);

        new LinkedHashMap<>();
        // Spans are built inside the constructor, before any caller can set its own callbacks.
        this.initAttributes(attrs);
    }

    private final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.DiscolorationTextView);
            Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr…le.DiscolorationTextView)");
            // The default is -1 when the attribute is absent, so a missing color still passes the
            // non-zero check below. Only an explicit color whose int value is 0 skips the spans.
            this.highlightColor = typedArray.getColor(R.styleable.DiscolorationTextView_dtvHighlightColor, -1);
            this.userText = typedArray.getString(R.styleable.DiscolorationTextView_dtvLinkText1);
            this.privateText = typedArray.getString(R.styleable.DiscolorationTextView_dtvLinkText2);
            this.fullText = typedArray.getString(R.styleable.DiscolorationTextView_dtvFullText);
            // The TypedArray is recycled only after the last read, because reading after recycle
            // is not allowed.
            typedArray.recycle();
        }

        if (!TextUtils.isEmpty(this.fullText) && (!TextUtils.isEmpty(this.userText) || !TextUtils.isEmpty(this.privateText))) {
            if (this.highlightColor != 0) {
                this.applyClickableSpans(this.fullText, this.userText, this.privateText, this.highlightColor);
            }

        }
    }

    /**
     * Treats null the same as a zero-length text, so an absent link text gets no span.
     */
    public final boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Finds the first case-sensitive occurrence of each link text and adds a click span, a color
     * span and a bold span over that range, then replaces the view's text. fullText must not be
     * null. For example, with "Read the User Agreement", "User Agreement" and "": indexOf gives 9
     * and the end is 9+14=23, so characters 9 to 22 get all three spans. The empty second text
     * gives -1 for both its start and end, so its spans are skipped.
     */
    public final void applyClickableSpans(String fullText, String clickableText1, String clickableText2, int highlightColor) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);


        // 为空或不在全文中的可点击文字不加样式
        int color1Start = this.isEmpty(clickableText1) ? -1 : StringsKt.indexOf(fullText, clickableText1, 0, false);
        int color1End = color1Start < 0 ? -1 : color1Start + clickableText1.length();
        int color2Start = this.isEmpty(clickableText2) ? -1 : StringsKt.indexOf(fullText, clickableText2, 0, false);
        int color2End = color2Start < 0 ? -1 : color2Start + clickableText2.length();

        // 添加第一个和第二个可点击区域


        if (color1Start >= 0) spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "view");

                // Calls the getter at click time, not at span creation, so a callback set later is
                // the one that runs.
                getUserClickCallback().invoke();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");

                // Draws the clickable range in the paint's link color with no underline. The color
                // and bold spans added below are layered over the same range.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, StringsKt.indexOf(fullText, clickableText1, 0, false), color1End, 33);

        if (color2Start >= 0) spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "view");

                getPrivateClickCallback().invoke();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");

                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, StringsKt.indexOf(fullText, clickableText2, 0, false), color2End, 33);


        // Without LinkMovementMethod, touches never reach ClickableSpan.onClick and the links
        // would not respond.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        if (color1Start >= 0) {

            spannable.setSpan(new ForegroundColorSpan(highlightColor), StringsKt.indexOf(fullText, clickableText1, 0, false), color1End, 33);
        }

        if (color2Start >= 0) {

            spannable.setSpan(new ForegroundColorSpan(highlightColor), StringsKt.indexOf(fullText, clickableText2, 0, false), color2End, 33);
        }


        if (color1Start >= 0) spannable.setSpan(new StyleSpan(Typeface.BOLD), StringsKt.indexOf(fullText, clickableText1, 0, false), color1End, 33);
        if (color2Start >= 0) spannable.setSpan(new StyleSpan(Typeface.BOLD), StringsKt.indexOf(fullText, clickableText2, 0, false), color2End, 33);


        // Replaces any text shown so far, including text set from XML.
        this.setText(spannable);
    }
}
