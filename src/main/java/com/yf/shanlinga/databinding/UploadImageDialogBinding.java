/*
 * Wraps the views of the upload_image_dialog layout in typed fields. inflate builds the layout and
 * hands its root to bind, which requires album, camera, close and title to be present and throws
 * at the first one missing.
 */
package com.yf.shanlinga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yf.shanlinga.R;

public final class UploadImageDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView album;

  @NonNull
  public final TextView camera;

  @NonNull
  public final ImageView close;

  private UploadImageDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView album,
      @NonNull TextView camera, @NonNull ImageView close, @NonNull TextView title) {
    this.rootView = rootView;
    this.album = album;
    this.camera = camera;
    this.close = close;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the dialog's own root for bind; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.upload_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadImageDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported below.
    int id;
    missingId: {
      // Checked in order: if album and title are both absent, the message names album.
      id = R.id.album;
      TextView album = (TextView) rootView.findViewById(id);
      if (album == null) {
        break missingId;
      }

      id = R.id.camera;
      TextView camera = (TextView) rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new UploadImageDialogBinding((ConstraintLayout) rootView, album, camera, close,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
