/*
 * Wraps the dialog_loading layout, exposing its root LinearLayout, the loading image and the
 * loading text. inflate builds the tree and passes it to bind, which requires both views to exist
 * and throws otherwise, so a binding never carries a null view.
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

import com.yf.shanlinga.R;

public final class DialogLoadingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final TextView loadingTv;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadingImg,
      @NonNull TextView loadingTv) {
    this.rootView = rootView;
    this.loadingImg = loadingImg;
    this.loadingTv = loadingTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here; attaching only when
    // attachToParent is true means a null parent is allowed only with false.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Control leaves this block either through the return or through a break. On a break, id still
    // holds the last id assigned, so a missing loading_tv is reported even though loading_img was
    // found.
    missingId: {
      id = R.id.loading_img;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = rootView.findViewById(id);
      if (loadingTv == null) {
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) rootView, loadingImg, loadingTv);
    }
    // getResourceName gives the package-qualified name, such as package:id/loading_tv, not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
