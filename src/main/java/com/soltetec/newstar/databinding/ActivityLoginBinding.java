/*
 * Binds the views of the login layout to typed fields, so callers reach them without their own
 * findViewById calls. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or hand an already inflated view to bind. bind looks up each required id
 * under the given root in a fixed order. The first lookup that returns null stops construction
 * with a NullPointerException naming that id. Once built, every field is final and holds a view
 * from the same tree, with getRoot returning the tree's top view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.SplitPhoneEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final AppCompatCheckBox checkProtocol;

  @NonNull
  public final SplitPhoneEditText editInputPhoneNum;

  @NonNull
  public final AppCompatEditText editInputVerificationCode;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatImageView imageBack;

  @NonNull
  public final AppCompatImageView imageClearPhoneNum;

  @NonNull
  public final AppCompatImageView imageWechat;

  @NonNull
  public final ConstraintLayout layoutInputPhoneNum;

  @NonNull
  public final ConstraintLayout layoutInputVerificationCode;

  @NonNull
  public final LinearLayout layoutOtherLoginWay;

  @NonNull
  public final ConstraintLayout layoutProtocol;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * The top view of the bound tree; the public rootLayout field refers to this same object, since
   * bind passes the one cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView textGetVerificationCode;

  @NonNull
  public final AppCompatTextView textLogin;

  @NonNull
  public final AppCompatTextView textLoginWelcome;

  @NonNull
  public final AppCompatTextView textProtocol;

  /**
   * Private, so instances come only from bind, which has already checked each argument against the
   * layout.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkProtocol, @NonNull SplitPhoneEditText editInputPhoneNum,
      @NonNull AppCompatEditText editInputVerificationCode,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
      @NonNull AppCompatImageView imageBack, @NonNull AppCompatImageView imageClearPhoneNum,
      @NonNull AppCompatImageView imageWechat, @NonNull ConstraintLayout layoutInputPhoneNum,
      @NonNull ConstraintLayout layoutInputVerificationCode,
      @NonNull LinearLayout layoutOtherLoginWay, @NonNull ConstraintLayout layoutProtocol,
      @NonNull ConstraintLayout layoutTitle, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView textGetVerificationCode, @NonNull AppCompatTextView textLogin,
      @NonNull AppCompatTextView textLoginWelcome, @NonNull AppCompatTextView textProtocol) {
    this.rootView = rootView;
    this.checkProtocol = checkProtocol;
    this.editInputPhoneNum = editInputPhoneNum;
    this.editInputVerificationCode = editInputVerificationCode;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.imageBack = imageBack;
    this.imageClearPhoneNum = imageClearPhoneNum;
    this.imageWechat = imageWechat;
    this.layoutInputPhoneNum = layoutInputPhoneNum;
    this.layoutInputVerificationCode = layoutInputVerificationCode;
    this.layoutOtherLoginWay = layoutOtherLoginWay;
    this.layoutProtocol = layoutProtocol;
    this.layoutTitle = layoutTitle;
    this.rootLayout = rootLayout;
    this.textGetVerificationCode = textGetVerificationCode;
    this.textLogin = textLogin;
    this.textLoginWelcome = textLoginWelcome;
    this.textProtocol = textProtocol;
  }

  /**
   * Returns the view bind received, so every other bound view is this view or lies below it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so inflate returns the layout's own root, which is
   * what bind must receive; attachment, if asked for, is then done by hand with addView. Passing a
   * non-null parent still lets the root's layout parameters be built for that parent type. With
   * attachToParent true the parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so when a check fails the labeled break
    // leaves id holding exactly the id that was not found. The success path returns from inside
    // the block and never reaches the code after it.
    missingId: {
      // Lookups run in this order, so when two ids are missing, only the earlier one is reported;
      // check_protocol, for example, wins over text_protocol.
      id = R.id.check_protocol;
      AppCompatCheckBox checkProtocol = rootView.findViewById(id);
      if (checkProtocol == null) {
        break missingId;
      }

      id = R.id.edit_input_phone_num;
      SplitPhoneEditText editInputPhoneNum = rootView.findViewById(id);
      if (editInputPhoneNum == null) {
        break missingId;
      }

      id = R.id.edit_input_verification_code;
      AppCompatEditText editInputVerificationCode = rootView.findViewById(id);
      if (editInputVerificationCode == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = rootView.findViewById(id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.image_back;
      AppCompatImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_clear_phone_num;
      AppCompatImageView imageClearPhoneNum = rootView.findViewById(id);
      if (imageClearPhoneNum == null) {
        break missingId;
      }

      id = R.id.image_wechat;
      AppCompatImageView imageWechat = rootView.findViewById(id);
      if (imageWechat == null) {
        break missingId;
      }

      id = R.id.layout_input_phone_num;
      ConstraintLayout layoutInputPhoneNum = rootView.findViewById(id);
      if (layoutInputPhoneNum == null) {
        break missingId;
      }

      id = R.id.layout_input_verification_code;
      ConstraintLayout layoutInputVerificationCode = rootView.findViewById(id);
      if (layoutInputVerificationCode == null) {
        break missingId;
      }

      id = R.id.layout_other_login_way;
      LinearLayout layoutOtherLoginWay = rootView.findViewById(id);
      if (layoutOtherLoginWay == null) {
        break missingId;
      }

      id = R.id.layout_protocol;
      ConstraintLayout layoutProtocol = rootView.findViewById(id);
      if (layoutProtocol == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      // The root itself is used with a cast and no lookup or null check, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException instead of the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_get_verification_code;
      AppCompatTextView textGetVerificationCode = rootView.findViewById(id);
      if (textGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.text_login;
      AppCompatTextView textLogin = rootView.findViewById(id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.text_login_welcome;
      AppCompatTextView textLoginWelcome = rootView.findViewById(id);
      if (textLoginWelcome == null) {
        break missingId;
      }

      id = R.id.text_protocol;
      AppCompatTextView textProtocol = rootView.findViewById(id);
      if (textProtocol == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups above returned views; rootView is cast again for
      // the first argument and is the same object as rootLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, checkProtocol,
          editInputPhoneNum, editInputVerificationCode, guidelineBegin, guidelineEnd, imageBack,
          imageClearPhoneNum, imageWechat, layoutInputPhoneNum, layoutInputVerificationCode,
          layoutOtherLoginWay, layoutProtocol, layoutTitle, rootLayout, textGetVerificationCode,
          textLogin, textLoginWelcome, textProtocol);
    }
    // Turns the numeric id back into its full resource name in package:type/entry form, so a
    // missing check_protocol appears as package:id/check_protocol in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully populated binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
