/*
 * Wraps the mine_page layout, exposing its root ConstraintLayout, the contact text, the head and
 * entry images and the results RecyclerView. inflate creates the tree and calls bind. bind
 * resolves six ids in order and throws as soon as one is missing, so a returned binding always has
 * non-null fields. Two of the views it requires are checked but not exposed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.yf.shanlinga.R;

public final class MinePageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView mineEntry;

  @NonNull
  public final RecyclerView resultRecycler;

  private MinePageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contactUs,
      @NonNull ImageView head, @NonNull ImageView mineEntry, @NonNull TextView myVideoTitle,
      @NonNull RecyclerView resultRecycler, @NonNull TextView userId) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.head = head;
    this.mineEntry = mineEntry;
    this.resultRecycler = resultRecycler;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and attaching happens later if requested;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.mine_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break exits with id set to the failing lookup. If contact_us, head and mine_entry
    // resolve but my_video_title does not, the exception names my_video_title and the later ids
    // are never searched.
    missingId: {
      id = R.id.contact_us;
      TextView contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.mine_entry;
      ImageView mineEntry = rootView.findViewById(id);
      if (mineEntry == null) {
        break missingId;
      }

      id = R.id.my_video_title;
      TextView myVideoTitle = rootView.findViewById(id);
      if (myVideoTitle == null) {
        break missingId;
      }

      // findViewById infers its return type from the assignment, so a view with this id that is
      // not a RecyclerView throws ClassCastException here rather than returning null.
      id = R.id.result_recycler;
      RecyclerView resultRecycler = rootView.findViewById(id);
      if (resultRecycler == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root view of the layout is not a
      // ConstraintLayout.
      return new MinePageBinding((ConstraintLayout) rootView, contactUs, head, mineEntry,
          myVideoTitle, resultRecycler, userId);
    }
    // The resource name turns the stored int into a readable package:id/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
