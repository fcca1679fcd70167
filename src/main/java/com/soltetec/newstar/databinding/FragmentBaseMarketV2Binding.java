/*
 * Binds the fragment_base_market_v2 layout, whose only required child is a ViewPager, to a small
 * holder with that pager and the LinearLayout root. inflate builds the tree and hands it to bind,
 * which throws with the id's resource name if the pager is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.soltetec.uranus.R;

public final class FragmentBaseMarketV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPagerBaseMarket;

  private FragmentBaseMarketV2Binding(@NonNull LinearLayout rootView,
      @NonNull ViewPager viewPagerBaseMarket) {
    this.rootView = rootView;
    this.viewPagerBaseMarket = viewPagerBaseMarket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseMarketV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseMarketV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R in this file is com.soltetec.uranus.R, so the layout is named through com.soltetec.newstar.R. The
    // parent only supplies params, and attaching happens below.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_base_market_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because of this file's import, the pager id resolves through com.soltetec.uranus.R. rootView
   * must be a LinearLayout for the cast on return.
   */
  @NonNull
  public static FragmentBaseMarketV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager_base_market;
      ViewPager viewPagerBaseMarket = rootView.findViewById(id);
      if (viewPagerBaseMarket == null) {
        break missingId;
      }

      return new FragmentBaseMarketV2Binding((LinearLayout) rootView, viewPagerBaseMarket);
    }
    // Reached only when the single lookup fails, so id always names view_pager_base_market here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
