/*
 * Wraps one make_result_list_item row, giving typed access to its images, text views and the
 * layouts for the in-progress and failed states. inflate creates the row and hands it to bind,
 * which looks up ten ids in a fixed order and stops at the first one that is absent. bind throws
 * rather than returning a partial binding, so every public field is non-null once construction
 * succeeds. container and getRoot both refer to the same root view.
 */
package com.yf.shanlinga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yf.shanlinga.R;

public final class MakeResultListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView layoutBgImgView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout makeFaileLayout;

  @NonNull
  public final LinearLayout makingLayout;

  @NonNull
  public final TextView reMakeBtn;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView title;

  /**
   * Takes twelve views in bind's lookup order, but only nine are assigned to fields.
   */
  private MakeResultListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView layoutBgImgView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout makeFaileLayout,
      @NonNull TextView makeFaileMsg, @NonNull TextView makeFaileTitle,
      @NonNull LinearLayout makingLayout, @NonNull TextView makingTitle,
      @NonNull TextView reMakeBtn, @NonNull TextView timeTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutBgImgView = layoutBgImgView;
    this.container = container;
    this.makeFaileLayout = makeFaileLayout;
    this.makingLayout = makingLayout;
    this.reMakeBtn = reMakeBtn;
    this.timeTv = timeTv;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeResultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against parent for its layout params but attached only when attachToParent
    // is true, so a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.make_result_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeResultListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in source order, and each overwrites id before searching. For example, if
    // image_view and layout_bg_img_view exist but make_faile_msg does not, the break leaves id at
    // make_faile_msg and the exception names that view. A layout must hold all ten ids, including
    // ones the binding does not expose, or bind fails.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_bg_img_view;
      ImageView layoutBgImgView = rootView.findViewById(id);
      if (layoutBgImgView == null) {
        break missingId;
      }

      // container is the root itself rather than a child found by id, so it needs no null check;
      // the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.make_faile_layout;
      LinearLayout makeFaileLayout = rootView.findViewById(id);
      if (makeFaileLayout == null) {
        break missingId;
      }

      id = R.id.make_faile_msg;
      TextView makeFaileMsg = rootView.findViewById(id);
      if (makeFaileMsg == null) {
        break missingId;
      }

      id = R.id.make_faile_title;
      TextView makeFaileTitle = rootView.findViewById(id);
      if (makeFaileTitle == null) {
        break missingId;
      }

      id = R.id.making_layout;
      LinearLayout makingLayout = rootView.findViewById(id);
      if (makingLayout == null) {
        break missingId;
      }

      id = R.id.making_title;
      TextView makingTitle = rootView.findViewById(id);
      if (makingTitle == null) {
        break missingId;
      }

      id = R.id.re_make_btn;
      TextView reMakeBtn = rootView.findViewById(id);
      if (reMakeBtn == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants, so title must be unique enough that
      // the first match is the intended text view.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView and container are passed as the same object.
      return new MakeResultListItemBinding((ConstraintLayout) rootView, imageView, layoutBgImgView,
          container, makeFaileLayout, makeFaileMsg, makeFaileTitle, makingLayout, makingTitle,
          reMakeBtn, timeTv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
