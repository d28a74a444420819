/*
 * Wraps the views of the setting_page layout in typed fields. inflate builds the layout and passes
 * its root to bind; bind requires every listed id to be present under the root and throws at the
 * first one missing. Most of the exposed entries are ConstraintLayout rows, and back is an image.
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

public final class SettingPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * aboutUs, algorithm, contactUs, privacyPolicy and userPolicy are all ConstraintLayouts, so
   * callers work with whole containers here rather than single text views.
   */
  @NonNull
  public final ConstraintLayout aboutUs;

  @NonNull
  public final ConstraintLayout algorithm;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout contactUs;

  @NonNull
  public final ConstraintLayout privacyPolicy;

  @NonNull
  public final ConstraintLayout userPolicy;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private SettingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutUs, @NonNull ConstraintLayout algorithm,
      @NonNull ImageView back, @NonNull ConstraintLayout contactUs, @NonNull ImageView head,
      @NonNull ConstraintLayout privacyPolicy, @NonNull TextView userId,
      @NonNull ConstraintLayout userPolicy) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.algorithm = algorithm;
    this.back = back;
    this.contactUs = contactUs;
    this.privacyPolicy = privacyPolicy;
    this.userPolicy = userPolicy;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root rather than parent, so bind searches the right
    // tree; attaching afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.setting_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order; if both about_us and user_policy are absent, only about_us
      // is reported.
      id = R.id.about_us;
      ConstraintLayout aboutUs = (ConstraintLayout) rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.algorithm;
      ConstraintLayout algorithm = (ConstraintLayout) rootView.findViewById(id);
      if (algorithm == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.contact_us;
      ConstraintLayout contactUs = (ConstraintLayout) rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = (ImageView) rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      ConstraintLayout privacyPolicy = (ConstraintLayout) rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = (TextView) rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_policy;
      ConstraintLayout userPolicy = (ConstraintLayout) rootView.findViewById(id);
      if (userPolicy == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new SettingPageBinding((ConstraintLayout) rootView, aboutUs, algorithm, back,
          contactUs, head, privacyPolicy, userId, userPolicy);
    }
    // Reached only through a break; the resource name of the missing id forms the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
