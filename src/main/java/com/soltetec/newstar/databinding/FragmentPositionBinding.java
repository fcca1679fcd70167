/*
 * Binds the fragment_position layout: a ProgressContent root holding a constraint Group, a pie
 * chart, a RecyclerView, two text views and an included layout. inflate creates the tree and hands
 * its root to bind. bind looks up each child in order and, for the included layout, wraps the
 * found view in a LayoutDistributedTypeBinding. The first null lookup ends in a
 * NullPointerException naming that id. Otherwise the private constructor stores everything, with
 * progressContent and rootView being the same view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public final class FragmentPositionBinding implements ViewBinding {
  @NonNull
  private final ProgressContent rootView;

  @NonNull
  public final Group historyStandingsGroup;

  @NonNull
  public final LayoutDistributedTypeBinding layoutDistributedType;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final ProgressContent progressContent;

  @NonNull
  public final RecyclerView rvHistoryStandings;

  @NonNull
  public final AppCompatTextView trackMainTip;

  @NonNull
  public final MediumBoldTextView tvHistoryStandings;

  private FragmentPositionBinding(@NonNull ProgressContent rootView,
      @NonNull Group historyStandingsGroup, @NonNull LayoutDistributedTypeBinding layoutDistributedType,
      @NonNull PieChart pieChart, @NonNull ProgressContent progressContent,
      @NonNull RecyclerView rvHistoryStandings, @NonNull AppCompatTextView trackMainTip,
      @NonNull MediumBoldTextView tvHistoryStandings) {
    this.rootView = rootView;
    this.historyStandingsGroup = historyStandingsGroup;
    this.layoutDistributedType = layoutDistributedType;
    this.pieChart = pieChart;
    this.progressContent = progressContent;
    this.rvHistoryStandings = rvHistoryStandings;
    this.trackMainTip = trackMainTip;
    this.tvHistoryStandings = tvHistoryStandings;
  }

  @Override
  @NonNull
  public ProgressContent getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that attaching, when asked for, happens through addView
    // below.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_position, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPositionBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.group_history_standings;
      Group historyStandingsGroup = rootView.findViewById(id);
      if (historyStandingsGroup == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.layout_distributed_type;
      // Fetched as a plain View because only its presence is checked at this point; typed access
      // comes from the nested binding built next.
      View layoutDistributedType = rootView.findViewById(id);
      if (layoutDistributedType == null) {
        break missingId;
      }
      // The nested bind runs before the pie chart lookup, so anything it throws surfaces ahead of
      // any later missing id in this method.
      LayoutDistributedTypeBinding binding_layoutDistributedType = LayoutDistributedTypeBinding.bind(layoutDistributedType);

      id = R.id.pieChart;
      PieChart pieChart = rootView.findViewById(id);
      if (pieChart == null) {
        break missingId;
      }

      // The root doubles as progressContent. The cast comes after three lookups and the nested
      // bind, so a missing earlier view is reported before a wrong root type.
      ProgressContent progressContent = (ProgressContent) rootView;

      id = R.id.rv_history_standings;
      RecyclerView rvHistoryStandings = rootView.findViewById(id);
      if (rvHistoryStandings == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.track_main_tip;
      AppCompatTextView trackMainTip = rootView.findViewById(id);
      if (trackMainTip == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.tv_history_standings;
      // The last lookup; reaching the return below means all six lookups were non-null.
      MediumBoldTextView tvHistoryStandings = rootView.findViewById(id);
      if (tvHistoryStandings == null) {
        break missingId;
      }

      return new FragmentPositionBinding((ProgressContent) rootView, historyStandingsGroup,
          binding_layoutDistributedType, pieChart, progressContent, rvHistoryStandings, trackMainTip,
          tvHistoryStandings);
    }
    // id still holds the lookup that broke out of the block, and that is the one named in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
