/*
 * Wraps an inflated item_comment_type_news_article layout as a ViewBinding that holds typed
 * references to its root RelativeLayout and four child views. Both inflate overloads end in bind,
 * which finds each child by id and builds the instance through the private constructor. Callers
 * can also pass an already inflated view to bind directly. The fields are final, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.RoundedImageView;

public final class ItemCommentTypeNewsArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rlCommentContent;

  /**
   * Refers to the same object as rootLayout, because bind passes the cast root view for both.
   */
  @NonNull
  public final RelativeLayout rlCommentRoot;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final RoundedImageView ivLogo;

  @NonNull
  public final MediumBoldTextView tvTitle;

  private ItemCommentTypeNewsArticleBinding(@NonNull RelativeLayout rootLayout,
                                            @NonNull RelativeLayout rlCommentContent,
                                            @NonNull RelativeLayout rlCommentRoot,
                                            @NonNull TextView tvIntroduction,
                                            @NonNull RoundedImageView ivLogo,
                                            @NonNull MediumBoldTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.rlCommentContent = rlCommentContent;
    this.rlCommentRoot = rlCommentRoot;
    this.tvIntroduction = tvIntroduction;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCommentTypeNewsArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentTypeNewsArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attach is
    // false so the inflated view itself comes back. It is then added by hand when requested, and
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_comment_type_news_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentTypeNewsArticleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.rl_comment_content;
      RelativeLayout rlCommentContent = rootView.findViewById(id);
      if (rlCommentContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout; this runs only after
      // rl_comment_content has been found.
      RelativeLayout rlCommentRoot = (RelativeLayout) rootView;

      // This id comes from com.soltetec.uranus.R rather than this module's R. The view in the layout
      // must carry that same id value to be found.
      id = com.soltetec.uranus.R.id.tv_introduction;
      TextView tvIntroduction = rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      // The view found by the tv_logo id is stored as ivLogo, so it must be a RoundedImageView or
      // a subclass.
      id = R.id.tv_logo;
      RoundedImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_title;
      MediumBoldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCommentTypeNewsArticleBinding((RelativeLayout) rootView, rlCommentContent,
          rlCommentRoot, tvIntroduction, ivLogo, tvTitle);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
