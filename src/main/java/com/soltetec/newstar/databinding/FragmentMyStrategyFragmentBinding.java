/*
 * Binds the fragment_my_strategy_fragment layout, rooted in a LinearLayout, to typed fields; two
 * of them are nested bindings for the include_empty and layout_title includes. bind finds each
 * include's root and hands it to that include's binding class, then looks up the remaining views
 * in order. All of them must exist: the first missing id ends bind with a NullPointerException
 * that names it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMyStrategyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object for the include_empty view rather than the view itself; the views inside that
   * include are reached through it.
   */
  @NonNull
  public final LayoutMyStrategyEmptyBinding includeEmpty;

  @NonNull
  public final MyStrategyTitleBinding layoutTitle;

  @NonNull
  public final ProgressContent progressContent;

  @NonNull
  public final RecyclerView rvMyStrategy;

  /**
   * Found by id and null-checked like the other views, so the layout must keep this Space for bind
   * to succeed.
   */
  @NonNull
  public final Space spaceGuideLoc;

  /**
   * Found by id inside the layout rather than being the root, so getRoot returns the LinearLayout,
   * not this refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout srlMy;

  @NonNull
  public final AppCompatTextView tvTipsOut;

  /**
   * Private; reached only from bind once every lookup has passed.
   */
  private FragmentMyStrategyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutMyStrategyEmptyBinding includeEmpty,
      @NonNull MyStrategyTitleBinding layoutTitle, @NonNull ProgressContent progressContent,
      @NonNull RecyclerView rvMyStrategy, @NonNull Space spaceGuideLoc,
      @NonNull SmartRefreshLayout srlMy, @NonNull AppCompatTextView tvTipsOut) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.layoutTitle = layoutTitle;
    this.progressContent = progressContent;
    this.rvMyStrategy = rvMyStrategy;
    this.spaceGuideLoc = spaceGuideLoc;
    this.srlMy = srlMy;
    this.tvTipsOut = tvTipsOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStrategyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStrategyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the root for bind; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_my_strategy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStrategyFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // If include_empty is found but layout_title is not, id still holds R.id.layout_title and the
    // message names it, although LayoutMyStrategyEmptyBinding.bind has already run by then.
    missingId: {
      id = R.id.include_empty;
      View includeEmpty = rootView.findViewById(id);
      if (includeEmpty == null) {
        break missingId;
      }
      LayoutMyStrategyEmptyBinding binding_includeEmpty = LayoutMyStrategyEmptyBinding.bind(includeEmpty);

      id = R.id.layout_title;
      // Looked up as a plain View; only its presence is checked before it goes to
      // MyStrategyTitleBinding.bind.
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      MyStrategyTitleBinding binding_layoutTitle = MyStrategyTitleBinding.bind(layoutTitle);

      // progress_content and tv_tips_out resolve through com.soltetec.uranus.R. The rest use this
      // module's R.
      id = com.soltetec.uranus.R.id.progress_content;
      ProgressContent progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.rv_my_strategy;
      RecyclerView rvMyStrategy = rootView.findViewById(id);
      if (rvMyStrategy == null) {
        break missingId;
      }

      id = R.id.space_guide_loc;
      Space spaceGuideLoc = rootView.findViewById(id);
      if (spaceGuideLoc == null) {
        break missingId;
      }

      id = R.id.srl_my;
      SmartRefreshLayout srlMy = rootView.findViewById(id);
      if (srlMy == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_tips_out;
      AppCompatTextView tvTipsOut = rootView.findViewById(id);
      if (tvTipsOut == null) {
        break missingId;
      }

      // The LinearLayout cast on the root runs last, so a root of another class throws
      // ClassCastException only after all lookups have succeeded.
      return new FragmentMyStrategyFragmentBinding((LinearLayout) rootView, binding_includeEmpty,
          binding_layoutTitle, progressContent, rvMyStrategy, spaceGuideLoc, srlMy, tvTipsOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
