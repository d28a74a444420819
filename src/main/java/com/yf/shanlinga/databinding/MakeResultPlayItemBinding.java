/*
 * Binds the make_result_play_item layout, a ConstraintLayout root, to typed fields. bind resolves
 * eight child views in a fixed order and builds the binding only if all of them exist; otherwise
 * it throws a NullPointerException naming the first absent id. Five views are exposed as public
 * fields. bottom_layout, desc_title and video_layout are only checked for presence and are then
 * dropped by the constructor.
 */
package com.yf.shanlinga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yf.shanlinga.R;

public final class MakeResultPlayItemBinding {
    private final ConstraintLayout rootView;
    public final TextView desc;
    public final FrameLayout firstFrame;
    public final ImageView firstImg;
    public final TextView makeBtn;
    public final ImageView save;

    /**
     * Receives the root and all eight looked-up views in lookup order; constraintLayout2,
     * textView2 and linearLayout are not assigned to any field.
     */
    private MakeResultPlayItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, FrameLayout frameLayout, ImageView imageView, TextView textView3, ImageView imageView2, LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        this.desc = textView;
        this.firstFrame = frameLayout;
        this.firstImg = imageView;
        this.makeBtn = textView3;
        this.save = imageView2;
    }

    /**
     * Inflates against viewGroup for layout parameters without attaching, so attachment happens
     * only through the explicit addView when z is true.
     */
    public static MakeResultPlayItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.make_result_play_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static MakeResultPlayItemBinding bind(View view) {
        // Each nested level runs only if the previous lookup succeeded, and its else branch
        // records that id in i. The order is bottom_layout, desc, desc_title, first_frame,
        // first_img, make_btn, save, video_layout. For example, if save is missing, every earlier
        // view was found and the message names save.
        int i;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.bottom_layout);
        if (constraintLayout != null) {
            TextView textView = (TextView) view.findViewById(R.id.desc);
            if (textView != null) {
                TextView textView2 = (TextView) view.findViewById(R.id.desc_title);
                if (textView2 != null) {
                    FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.first_frame);
                    if (frameLayout != null) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.first_img);
                        if (imageView != null) {
                            TextView textView3 = (TextView) view.findViewById(R.id.make_btn);
                            if (textView3 != null) {
                                ImageView imageView2 = (ImageView) view.findViewById(R.id.save);
                                if (imageView2 != null) {
                                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.video_layout);
                                    if (linearLayout != null) {
                                        return new MakeResultPlayItemBinding((ConstraintLayout) view, constraintLayout, textView, textView2, frameLayout, imageView, textView3, imageView2, linearLayout);
                                    }
                                    i = R.id.video_layout;
                                } else {
                                    i = R.id.save;
                                }
                            } else {
                                i = R.id.make_btn;
                            }
                        } else {
                            i = R.id.first_img;
                        }
                    } else {
                        i = R.id.first_frame;
                    }
                } else {
                    i = R.id.desc_title;
                }
            } else {
                i = R.id.desc;
            }
        } else {
            i = R.id.bottom_layout;
        }
        // Reached only when some lookup failed; i holds that view's id, which is turned into its
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the same view that was passed to bind, cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
