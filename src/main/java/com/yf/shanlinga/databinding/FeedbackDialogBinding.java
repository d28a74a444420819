/*
 * Wraps the views of the feedback_dialog_layout resource in typed fields, so callers don't have to
 * repeat lookups. A caller either inflates the layout with inflate, which hands the new root to
 * bind, or passes a root that is already inflated straight to bind. bind looks up each required id
 * under that root and throws at the first one that is absent. Otherwise it passes every view it
 * found to the private constructor, which keeps them in final fields. Instances share no state;
 * each binding holds only views from its own root.
 */
package com.yf.shanlinga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yf.shanlinga.R;

/**
 * Instances exist only through bind, so every public field is set to a view that was actually
 * found and is never null.
 */
public final class FeedbackDialogBinding {
  /**
   * The root that was handed to bind; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView commitBtn;

  /**
   * Typed as EditText rather than TextView, so callers can edit its text without casting it
   * themselves.
   */
  @NonNull
  public final EditText descText;

  @NonNull
  public final TextView exce1;

  @NonNull
  public final TextView exce2;

  @NonNull
  public final TextView exce3;

  @NonNull
  public final TextView exce4;

  /**
   * rule1 to rule6 match the ids rule_1 to rule_6 in order; field rule3, for example, is the view
   * bind found under R.id.rule_3.
   */
  @NonNull
  public final TextView rule1;

  @NonNull
  public final TextView rule2;

  @NonNull
  public final TextView rule3;

  @NonNull
  public final TextView rule4;

  @NonNull
  public final TextView rule5;

  @NonNull
  public final TextView rule6;

  @NonNull
  public final TextView textCount;

  /**
   * Private so that the null checks in bind cannot be bypassed; the parameters arrive in the same
   * order bind looks the views up.
   */
  private FeedbackDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cleanTextIcon, @NonNull ImageView close, @NonNull TextView commitBtn,
      @NonNull EditText descText, @NonNull LinearLayout editLayout, @NonNull TextView exce1,
      @NonNull TextView exce2, @NonNull TextView exce3, @NonNull TextView exce4,
      @NonNull TextView exce5, @NonNull TextView exce6, @NonNull LinearLayout exceLayout,
      @NonNull LinearLayout exceLayout1, @NonNull TextView exceptionTitle,
      @NonNull TextView otherTitle, @NonNull TextView rule1, @NonNull TextView rule2,
      @NonNull TextView rule3, @NonNull TextView rule4, @NonNull TextView rule5,
      @NonNull TextView rule6, @NonNull LinearLayout ruleLayout,
      @NonNull LinearLayout ruleLayout2, @NonNull TextView ruleTitle,
      @NonNull TextView textCount, @NonNull TextView textMaxCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.commitBtn = commitBtn;
    this.descText = descText;
    this.exce1 = exce1;
    this.exce2 = exce2;
    this.exce3 = exce3;
    this.exce4 = exce4;
    this.rule1 = rule1;
    this.rule2 = rule2;
    this.rule3 = rule3;
    this.rule4 = rule4;
    this.rule5 = rule5;
    this.rule6 = rule6;
    this.textCount = textCount;
  }

  /**
   * Returns the same root view on every call; its type is fixed by the ConstraintLayout cast in
   * bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false always returns the layout's own root rather than parent, so bind
    // searches the new views; parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.feedback_dialog_layout, parent, false);
    if (attachToParent) {
      // Adding the root afterwards gives the same result as inflating it attached, and root still
      // remains the value handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported: with both close and rule_3 missing, the message names close.
      id = R.id.clean_text_icon;
      // findViewById searches rootView and its descendants; if the view under an id has another
      // type, the cast throws ClassCastException, which is not turned into the missing-view
      // message.
      ImageView cleanTextIcon = (ImageView) rootView.findViewById(id);
      if (cleanTextIcon == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.commit_btn;
      TextView commitBtn = (TextView) rootView.findViewById(id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.desc_text;
      EditText descText = (EditText) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = (LinearLayout) rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.exce_1;
      TextView exce1 = (TextView) rootView.findViewById(id);
      if (exce1 == null) {
        break missingId;
      }

      id = R.id.exce_2;
      TextView exce2 = (TextView) rootView.findViewById(id);
      if (exce2 == null) {
        break missingId;
      }

      id = R.id.exce_3;
      TextView exce3 = (TextView) rootView.findViewById(id);
      if (exce3 == null) {
        break missingId;
      }

      id = R.id.exce_4;
      TextView exce4 = (TextView) rootView.findViewById(id);
      if (exce4 == null) {
        break missingId;
      }

      id = R.id.exce_5;
      TextView exce5 = (TextView) rootView.findViewById(id);
      if (exce5 == null) {
        break missingId;
      }

      id = R.id.exce_6;
      TextView exce6 = (TextView) rootView.findViewById(id);
      if (exce6 == null) {
        break missingId;
      }

      id = R.id.exce_layout;
      LinearLayout exceLayout = (LinearLayout) rootView.findViewById(id);
      if (exceLayout == null) {
        break missingId;
      }

      id = R.id.exce_layout1;
      LinearLayout exceLayout1 = (LinearLayout) rootView.findViewById(id);
      if (exceLayout1 == null) {
        break missingId;
      }

      id = R.id.exception_title;
      TextView exceptionTitle = (TextView) rootView.findViewById(id);
      if (exceptionTitle == null) {
        break missingId;
      }

      id = R.id.other_title;
      TextView otherTitle = (TextView) rootView.findViewById(id);
      if (otherTitle == null) {
        break missingId;
      }

      id = R.id.rule_1;
      TextView rule1 = (TextView) rootView.findViewById(id);
      if (rule1 == null) {
        break missingId;
      }

      id = R.id.rule_2;
      TextView rule2 = (TextView) rootView.findViewById(id);
      if (rule2 == null) {
        break missingId;
      }

      id = R.id.rule_3;
      TextView rule3 = (TextView) rootView.findViewById(id);
      if (rule3 == null) {
        break missingId;
      }

      id = R.id.rule_4;
      TextView rule4 = (TextView) rootView.findViewById(id);
      if (rule4 == null) {
        break missingId;
      }

      id = R.id.rule_5;
      TextView rule5 = (TextView) rootView.findViewById(id);
      if (rule5 == null) {
        break missingId;
      }

      id = R.id.rule_6;
      TextView rule6 = (TextView) rootView.findViewById(id);
      if (rule6 == null) {
        break missingId;
      }

      id = R.id.rule_layout;
      LinearLayout ruleLayout = (LinearLayout) rootView.findViewById(id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = R.id.rule_layout2;
      LinearLayout ruleLayout2 = (LinearLayout) rootView.findViewById(id);
      if (ruleLayout2 == null) {
        break missingId;
      }

      id = R.id.rule_title;
      TextView ruleTitle = (TextView) rootView.findViewById(id);
      if (ruleTitle == null) {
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

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root itself must be a ConstraintLayout, or
      // this cast throws.
      return new FeedbackDialogBinding((ConstraintLayout) rootView, cleanTextIcon, close, commitBtn,
          descText, editLayout, exce1, exce2, exce3, exce4, exce5, exce6, exceLayout, exceLayout1,
          exceptionTitle, otherTitle, rule1, rule2, rule3, rule4, rule5, rule6, ruleLayout,
          ruleLayout2, ruleTitle, textCount, textMaxCount, title);
    }
    // Only reachable through a break, so id is the first id that was not found; getResourceName
    // turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
