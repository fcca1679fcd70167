/*
 * Binds the fragment_multidimensional layout, whose root is a ConstraintLayout, to typed fields;
 * two of those fields are nested bindings for included layouts rather than views. inflate creates
 * the layout and hands its root to bind. bind resolves each id in a fixed order and wraps each
 * include's root in its own binding class as it goes. It throws NullPointerException naming the
 * first id it cannot find, so a returned binding holds no nulls.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMultidimensionalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FixedNestedScrollView fixedScroll;

  @NonNull
  public final RecyclerView hisRv;

  /**
   * Holds the binding built from the include_tip view, not the view itself; the views inside that
   * include are reached through this object, as with includeTitle.
   */
  @NonNull
  public final LayoutCommonRiskTipsMultiBinding includeTip;

  @NonNull
  public final MultidimensionalSelectTitleBinding includeTitle;

  /**
   * Found by R.id.ivBg, not by an id matching the field name; bgImage2 and bgImage3 likewise use
   * ivBg2 and ivBg3.
   */
  @NonNull
  public final ImageView bgImage;

  /**
   * Typed as plain View, so a view of any class at ivBg2 or ivBg3 binds without a cast failure;
   * only bgImage must be an ImageView.
   */
  @NonNull
  public final View bgImage2;

  @NonNull
  public final View bgImage3;

  @NonNull
  public final LinearLayout llFilterContent;

  @NonNull
  public final ProgressContent progressContent;

  @NonNull
  public final RecyclerView rvSelect;

  @NonNull
  public final SmartRefreshLayout srlSelect;

  @NonNull
  public final AppCompatCheckedTextView tvExecute;

  @NonNull
  public final MediumBoldTextView tvMoreSelect;

  /**
   * Private; only bind calls it, once every lookup has passed its null check.
   */
  private FragmentMultidimensionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FixedNestedScrollView fixedScroll, @NonNull RecyclerView hisRv,
      @NonNull LayoutCommonRiskTipsMultiBinding includeTip,
      @NonNull MultidimensionalSelectTitleBinding includeTitle, @NonNull ImageView bgImage,
      @NonNull View bgImage2, @NonNull View bgImage3, @NonNull LinearLayout llFilterContent,
      @NonNull ProgressContent progressContent, @NonNull RecyclerView rvSelect,
      @NonNull SmartRefreshLayout srlSelect, @NonNull AppCompatCheckedTextView tvExecute,
      @NonNull MediumBoldTextView tvMoreSelect) {
    this.rootView = rootView;
    this.fixedScroll = fixedScroll;
    this.hisRv = hisRv;
    this.includeTip = includeTip;
    this.includeTitle = includeTitle;
    this.bgImage = bgImage;
    this.bgImage2 = bgImage2;
    this.bgImage3 = bgImage3;
    this.llFilterContent = llFilterContent;
    this.progressContent = progressContent;
    this.rvSelect = rvSelect;
    this.srlSelect = srlSelect;
    this.tvExecute = tvExecute;
    this.tvMoreSelect = tvMoreSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultidimensionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultidimensionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the root itself for bind. Any attaching happens
    // just below, and only when asked for, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_multidimensional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultidimensionalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The id set last before a break is the missing one. For example, if fixed_scroll and his_rv
    // exist but include_tip does not, the exception names include_tip, and the title include is
    // never looked up or bound.
    missingId: {
      id = R.id.fixed_scroll;
      FixedNestedScrollView fixedScroll = rootView.findViewById(id);
      if (fixedScroll == null) {
        break missingId;
      }

      id = R.id.his_rv;
      RecyclerView hisRv = rootView.findViewById(id);
      if (hisRv == null) {
        break missingId;
      }

      id = R.id.include_tip;
      // Looked up as a plain View and checked only for presence. It is then passed to
      // LayoutCommonRiskTipsMultiBinding.bind, and that call runs before any later id here is
      // checked.
      View includeTip = rootView.findViewById(id);
      if (includeTip == null) {
        break missingId;
      }
      LayoutCommonRiskTipsMultiBinding binding_includeTip = LayoutCommonRiskTipsMultiBinding.bind(includeTip);

      id = R.id.include_title;
      // Same pattern as include_tip: a presence check here, then the view is wrapped by
      // MultidimensionalSelectTitleBinding.bind.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      MultidimensionalSelectTitleBinding binding_includeTitle = MultidimensionalSelectTitleBinding.bind(includeTitle);

      id = R.id.ivBg;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.ivBg2;
      View bgImage2 = rootView.findViewById(id);
      if (bgImage2 == null) {
        break missingId;
      }

      id = R.id.ivBg3;
      View bgImage3 = rootView.findViewById(id);
      if (bgImage3 == null) {
        break missingId;
      }

      id = R.id.ll_filter_content;
      LinearLayout llFilterContent = rootView.findViewById(id);
      if (llFilterContent == null) {
        break missingId;
      }

      // This id comes from com.soltetec.uranus.R. The ProgressContent type is the
      // com.soltetec.newstar.support.widget one, so a view of another ProgressContent class here
      // throws ClassCastException.
      id = com.soltetec.uranus.R.id.progress_content;
      ProgressContent progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.rv_select;
      RecyclerView rvSelect = rootView.findViewById(id);
      if (rvSelect == null) {
        break missingId;
      }

      id = R.id.srl_select;
      SmartRefreshLayout srlSelect = rootView.findViewById(id);
      if (srlSelect == null) {
        break missingId;
      }

      id = R.id.tv_execute;
      AppCompatCheckedTextView tvExecute = rootView.findViewById(id);
      if (tvExecute == null) {
        break missingId;
      }

      id = R.id.tv_more_select;
      MediumBoldTextView tvMoreSelect = rootView.findViewById(id);
      if (tvMoreSelect == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root runs only here, after every lookup, so a root of
      // another class throws ClassCastException even when all views were found.
      return new FragmentMultidimensionalBinding((ConstraintLayout) rootView, fixedScroll, hisRv,
          binding_includeTip, binding_includeTitle, bgImage, bgImage2, bgImage3, llFilterContent,
          progressContent, rvSelect, srlSelect, tvExecute, tvMoreSelect);
    }
    // Reached only through a break; the message carries the full resource name of the missing id,
    // such as one ending in id/rv_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
