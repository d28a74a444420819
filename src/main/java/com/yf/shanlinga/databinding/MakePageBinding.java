/*
 * Wraps the views of the make_page layout in typed fields, for a screen with tabs, an image area,
 * a text input and a button. inflate builds the layout and passes its root to bind; bind can also
 * be called directly on a root that is already inflated. bind finds each required id in a fixed
 * order, stops at the first one that is absent, and otherwise builds the binding through the
 * private constructor. Callers then reach each view through a final field, and reach the root
 * through getRoot.
 */
package com.yf.shanlinga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.yf.shanlinga.R;

/**
 * Created only by bind, so every public field refers to a view that exists under the root it was
 * given.
 */
public final class MakePageBinding {
  /**
   * The ConstraintLayout passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addImage;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView changeImage;

  @NonNull
  public final ImageView cleanImage;

  @NonNull
  public final ImageView cleanTextIcon;

  @NonNull
  public final EditText descText;

  /**
   * A ConstraintLayout nested inside the root; it and the root share a type, so getRoot and
   * imageLayout are easy to mix up.
   */
  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final ImageView imageRes;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final TextView imageToVideoTab;

  @NonNull
  public final TextView makeBtn;

  /**
   * Declared as FrameLayout, so callers can add child views to it directly without casting.
   */
  @NonNull
  public final FrameLayout pmsLayout;

  @NonNull
  public final TextView sjIcon;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textToVideoTab;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topTabLayout;

  /**
   * video11, video169 and video916 hold the views found under video_11, video_169 and video_916;
   * the digits in the field names follow those ids as they stand.
   */
  @NonNull
  public final ImageView video11;

  @NonNull
  public final ImageView video169;

  @NonNull
  public final ImageView video916;

  /**
   * Private, so the only path to an instance goes through the checks in bind; the arguments follow
   * bind's lookup order.
   */
  private MakePageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addImage,
      @NonNull TextView appName, @NonNull ImageView back, @NonNull NestedScrollView bodyLayout,
      @NonNull ImageView changeImage, @NonNull ImageView cleanImage,
      @NonNull ImageView cleanTextIcon, @NonNull EditText descText,
      @NonNull ConstraintLayout imageLayout, @NonNull ImageView imageRes,
      @NonNull TextView imageTitle, @NonNull TextView imageToVideoTab, @NonNull TextView makeBtn,
      @NonNull FrameLayout pmsLayout, @NonNull TextView sjIcon, @NonNull TextView textCount,
      @NonNull TextView textMaxCount, @NonNull TextView textToVideoTab, @NonNull TextView title,
      @NonNull ConstraintLayout topLayout, @NonNull LinearLayout topTabLayout,
      @NonNull ImageView video11, @NonNull ImageView video169, @NonNull ImageView video916) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.appName = appName;
    this.back = back;
    this.changeImage = changeImage;
    this.cleanImage = cleanImage;
    this.cleanTextIcon = cleanTextIcon;
    this.descText = descText;
    this.imageLayout = imageLayout;
    this.imageRes = imageRes;
    this.imageTitle = imageTitle;
    this.imageToVideoTab = imageToVideoTab;
    this.makeBtn = makeBtn;
    this.pmsLayout = pmsLayout;
    this.sjIcon = sjIcon;
    this.textCount = textCount;
    this.textToVideoTab = textToVideoTab;
    this.title = title;
    this.topTabLayout = topTabLayout;
    this.video11 = video11;
    this.video169 = video169;
    this.video916 = video916;
  }

  /**
   * Same object on every call, typed by the cast made in bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A caller passing true for attachToParent must also pass a non-null parent, since addView is
   * called on it.
   */
  @NonNull
  public static MakePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the new root itself, so bind searches the fresh views;
    // parent is used only to build the root's layout parameters.
    View root = inflater.inflate(R.layout.make_page, parent, false);
    // Attaching by hand after inflation keeps root, not parent, as the value given to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported below.
    int id;
    missingId: {
      // Lookups follow this order, and only the first missing view is reported: if both back and
      // title are absent, the message names back, because back is checked earlier.
      id = R.id.add_image;
      TextView addImage = (TextView) rootView.findViewById(id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = (TextView) rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.body_layout;
      // Cast to the androidx NestedScrollView; a view of another class under this id makes the
      // cast throw ClassCastException instead of producing the missing-view message.
      NestedScrollView bodyLayout = (NestedScrollView) rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.change_image;
      ImageView changeImage = (ImageView) rootView.findViewById(id);
      if (changeImage == null) {
        break missingId;
      }

      id = R.id.clean_image;
      ImageView cleanImage = (ImageView) rootView.findViewById(id);
      if (cleanImage == null) {
        break missingId;
      }

      id = R.id.clean_text_icon;
      ImageView cleanTextIcon = (ImageView) rootView.findViewById(id);
      if (cleanTextIcon == null) {
        break missingId;
      }

      id = R.id.desc_text;
      EditText descText = (EditText) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.image_layout;
      // findViewById searches the whole tree under rootView, so nested views such as this one are
      // found as well as direct children.
      ConstraintLayout imageLayout = (ConstraintLayout) rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_res;
      ImageView imageRes = (ImageView) rootView.findViewById(id);
      if (imageRes == null) {
        break missingId;
      }

      id = R.id.image_title;
      TextView imageTitle = (TextView) rootView.findViewById(id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.image_to_video_tab;
      TextView imageToVideoTab = (TextView) rootView.findViewById(id);
      if (imageToVideoTab == null) {
        break missingId;
      }

      id = R.id.make_btn;
      TextView makeBtn = (TextView) rootView.findViewById(id);
      if (makeBtn == null) {
        break missingId;
      }

      id = R.id.pms_layout;
      FrameLayout pmsLayout = (FrameLayout) rootView.findViewById(id);
      if (pmsLayout == null) {
        break missingId;
      }

      id = R.id.sj_icon;
      TextView sjIcon = (TextView) rootView.findViewById(id);
      if (sjIcon == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = (TextView) rootView.findViewById(id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_max_count;
      TextView textMaxCount = (TextView) rootView.findViewById(id);
      if (textMaxCount == null) {
        break missingId;
      }

      id = R.id.text_to_video_tab;
      TextView textToVideoTab = (TextView) rootView.findViewById(id);
      if (textToVideoTab == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = (ConstraintLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_tab_layout;
      LinearLayout topTabLayout = (LinearLayout) rootView.findViewById(id);
      if (topTabLayout == null) {
        break missingId;
      }

      id = R.id.video_11;
      ImageView video11 = (ImageView) rootView.findViewById(id);
      if (video11 == null) {
        break missingId;
      }

      id = R.id.video_169;
      ImageView video169 = (ImageView) rootView.findViewById(id);
      if (video169 == null) {
        break missingId;
      }

      id = R.id.video_916;
      ImageView video916 = (ImageView) rootView.findViewById(id);
      if (video916 == null) {
        break missingId;
      }

      // Reached only after all lookups have succeeded; rootView must itself be a ConstraintLayout,
      // or this cast throws.
      return new MakePageBinding((ConstraintLayout) rootView, addImage, appName, back, bodyLayout,
          changeImage, cleanImage, cleanTextIcon, descText, imageLayout, imageRes, imageTitle,
          imageToVideoTab, makeBtn, pmsLayout, sjIcon, textCount, textMaxCount, textToVideoTab,
          title, topLayout, topTabLayout, video11, video169, video916);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
