/*
 * Gives typed access to the views of the dialog_contact_us layout, a ConstraintLayout root. bind
 * checks that close, copy, phone_or_email and title all exist before building the binding. Only
 * close and phone_or_email are kept as public fields. inflate creates the tree and then calls
 * bind.
 */
package com.yf.shanlinga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yf.shanlinga.R;

public final class DialogContactUsBinding {
    public final ImageView close;
    public final TextView phoneOrEmail;
    private final ConstraintLayout rootView;

    /**
     * The copy and title views arrive for the presence check in bind but are not stored.
     */
    private DialogContactUsBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.close = imageView;
        this.phoneOrEmail = textView2;
    }

    /**
     * Inflating with attach false and then calling addView only when z is true lets viewGroup
     * supply layout parameters without always attaching.
     */
    public static DialogContactUsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_contact_us, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogContactUsBinding bind(View view) {
        // i records the id of the first lookup that came back null, in the order close, copy,
        // phone_or_email, title. For example, with close present and copy absent, the exception
        // names copy.
        int i;
        ImageView imageView = (ImageView) view.findViewById(R.id.close);
        if (imageView != null) {
            TextView textView = (TextView) view.findViewById(R.id.copy);
            if (textView != null) {
                TextView textView2 = (TextView) view.findViewById(R.id.phone_or_email);
                if (textView2 != null) {
                    TextView textView3 = (TextView) view.findViewById(R.id.title);
                    if (textView3 != null) {
                        return new DialogContactUsBinding((ConstraintLayout) view, imageView, textView, textView2, textView3);
                    }
                    i = R.id.title;
                } else {
                    i = R.id.phone_or_email;
                }
            } else {
                i = R.id.copy;
            }
        } else {
            i = R.id.close;
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
