/*
 * Binds the views of a WebViewFragment's layout to its fields and clears them again. The
 * constructor looks up each view by id in the source view and casts it to the field's type, and
 * unbind nulls the same fields. One instance serves one bind and one unbind.
 */
package com.soltetec.newstar.module.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.base.support.widget.FixedJSWebView;
import com.soltetec.newstar.base.support.widget.ThumbUpView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.belromex.android.widget.GeneralNumberTextView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or the view has another
    // class, so the layout must contain every id below. The progress content id comes from
    // com.soltetec.uranus.R and the others from com.soltetec.newstar.R.
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
    target.webView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.web_view, "field 'webView'", FixedJSWebView.class);
    target.pb = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.pb, "field 'pb'", ProgressBar.class);
    target.commentContainer = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.comment_container, "field 'commentContainer'", RelativeLayout.class);
    target.tvCommentEdit = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.edit, "field 'tvCommentEdit'", TextView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.rl_image_comment, "field 'rlComment'", RelativeLayout.class);
    target.ivComment = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.image_comment, "field 'ivComment'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.llChainTitleContainer = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.ll_chain_title_container, "field 'llChainTitleContainer'", LinearLayout.class);
    target.tvThemeName = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_theme_name, "field 'tvThemeName'", AppCompatTextView.class);
    target.tvThemeQuoteChange = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_theme_quote_change, "field 'tvThemeQuoteChange'", GeneralNumberTextView.class);
    target.vThumbUpView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.thumpUpView, "field 'vThumbUpView'", ThumbUpView.class);
    target.ivCommentShare = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.image_share, "field 'ivCommentShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the bound views. Any field added to
    // the constructor needs a matching line here.
    target.progressContent = null;
    target.webView = null;
    target.pb = null;
    target.commentContainer = null;
    target.tvCommentEdit = null;
    target.rlComment = null;
    target.ivComment = null;
    target.tvCommentCount = null;
    target.llChainTitleContainer = null;
    target.tvThemeName = null;
    target.tvThemeQuoteChange = null;
    target.vThumbUpView = null;
    target.ivCommentShare = null;
  }
}
