/*
 * Wraps the play_page layout, giving typed access to the back and more buttons, the jb_window
 * text, the loading image and layout, and the ViewPager2 that holds the videos. inflate creates
 * the tree and passes it to bind, which checks eight ids in a fixed order. The first missing id
 * aborts with an exception naming it, so a constructed binding always has non-null fields over a
 * ConstraintLayout root.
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
import androidx.viewpager2.widget.ViewPager2;

import com.yf.shanlinga.R;

public final class PlayPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView jbWindow;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ViewPager2 videoViewPage;

  /**
   * Receives nine views from bind, but keeps only the root and six of them in fields.
   */
  private PlayPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView jbWindow, @NonNull ImageView loadingImg,
      @NonNull LinearLayout loadingLayout, @NonNull TextView loadingTv, @NonNull ImageView more,
      @NonNull TextView title, @NonNull ViewPager2 videoViewPage) {
    this.rootView = rootView;
    this.back = back;
    this.jbWindow = jbWindow;
    this.loadingImg = loadingImg;
    this.loadingLayout = loadingLayout;
    this.more = more;
    this.videoViewPage = videoViewPage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root correct layout params without attaching it, and attaching is
    // left to the flag below; true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.play_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before each search, so after a break it names the first absent view. For
    // example, if back, jb_window and loading_img resolve but loading_layout is missing, the
    // exception reports loading_layout and no later id is looked up.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.jb_window;
      TextView jbWindow = rootView.findViewById(id);
      if (jbWindow == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      // loading_tv and title must exist for bind to succeed, even though the binding does not
      // expose them.
      id = R.id.loading_tv;
      TextView loadingTv = rootView.findViewById(id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_view_page;
      // The generic findViewById casts to ViewPager2, so a view with this id of another class
      // throws ClassCastException instead of reaching the null check.
      ViewPager2 videoViewPage = rootView.findViewById(id);
      if (videoViewPage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PlayPageBinding((ConstraintLayout) rootView, back, jbWindow, loadingImg,
          loadingLayout, loadingTv, more, title, videoViewPage);
    }
    // The message uses the resource entry name, not the integer id, so the missing view can be
    // found in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
