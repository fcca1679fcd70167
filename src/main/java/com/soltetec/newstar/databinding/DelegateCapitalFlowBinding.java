/*
 * Inflates the delegate_capital_flow layout, or takes a view tree that already exists, and
 * resolves every view this class exposes into final fields so callers need no lookups of their
 * own. Both inflate overloads end in bind, which looks each ID up under the root in a fixed order.
 * It then either builds the binding through the private constructor or throws on the first ID it
 * cannot find. Once built, a binding holds only references into that one view tree, and getRoot
 * hands back its top ConstraintLayout for placing on screen.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.github.mikephil.charting.charts.BarChart;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;
import com.soltetec.newstar.module.quote.quote.quotelist.widget.HorizontalPercentView;
import com.soltetec.newstar.support.widget.DigitalTextView;
import com.belromex.view.text.YtxDigitalTextView;
import com.belromex.view.text.YtxTextView;

/**
 * Instances exist only through bind, so every public field is a view found under getRoot and none
 * is null; nothing here reads or updates the views, it only holds them.
 */
public final class DelegateCapitalFlowBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, so binding a different view
   * tree means calling bind again for a new instance.
   */
  @NonNull
  public final BarChart barChartView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CircleProgressView circleProgressView;

  @NonNull
  public final View defaultView;

  @NonNull
  public final HorizontalPercentView percentView;

  @NonNull
  public final ShadowLayout slContainer;

  @NonNull
  public final TextView tvBigOrder;

  @NonNull
  public final TextView tvBigPrice;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final MediumBoldTextView tvCurrentTime;

  @NonNull
  public final DigitalTextView tvHsRank;

  @NonNull
  public final YtxTextView tvHsRankLabel;

  @NonNull
  public final MediumBoldTextView tvLeftMainOut;

  @NonNull
  public final YtxDigitalTextView tvMainNetIn;

  @NonNull
  public final YtxTextView tvMainNetInLabel;

  @NonNull
  public final YtxDigitalTextView tvMainOut;

  @NonNull
  public final YtxTextView tvMainOutLabel;

  @NonNull
  public final DigitalTextView tvMainRate;

  @NonNull
  public final YtxTextView tvMainRateLabel;

  @NonNull
  public final TextView tvMediumOrder;

  @NonNull
  public final TextView tvMediumPrice;

  @NonNull
  public final MediumBoldTextView tvPositionRank;

  @NonNull
  public final YtxTextView tvPositionRankLabel;

  @NonNull
  public final YtxDigitalTextView tvRankRise;

  @NonNull
  public final YtxTextView tvRankRiseLabel;

  @NonNull
  public final MediumBoldTextView tvRightMainIn;

  @NonNull
  public final TextView tvSmallOrder;

  @NonNull
  public final TextView tvSmallPrice;

  @NonNull
  public final TextView tvSuperOrder;

  @NonNull
  public final TextView tvSuperPrice;

  @NonNull
  public final MediumBoldTextView tvTopTitle;

  /**
   * Private, so bind is its only caller and the one place that keeps nulls out; many neighbouring
   * parameters share a type, such as tvBigOrder and tvBigPrice, so a swapped argument in bind
   * would still compile and must be avoided.
   */
  private DelegateCapitalFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart barChartView, @NonNull View bottomLine,
      @NonNull CircleProgressView circleProgressView, @NonNull View defaultView,
      @NonNull HorizontalPercentView percentView, @NonNull ShadowLayout slContainer,
      @NonNull TextView tvBigOrder, @NonNull TextView tvBigPrice, @NonNull TextView tvContent,
      @NonNull MediumBoldTextView tvCurrentTime, @NonNull DigitalTextView tvHsRank,
      @NonNull YtxTextView tvHsRankLabel, @NonNull MediumBoldTextView tvLeftMainOut,
      @NonNull YtxDigitalTextView tvMainNetIn, @NonNull YtxTextView tvMainNetInLabel,
      @NonNull YtxDigitalTextView tvMainOut, @NonNull YtxTextView tvMainOutLabel,
      @NonNull DigitalTextView tvMainRate, @NonNull YtxTextView tvMainRateLabel,
      @NonNull TextView tvMediumOrder, @NonNull TextView tvMediumPrice,
      @NonNull MediumBoldTextView tvPositionRank, @NonNull YtxTextView tvPositionRankLabel,
      @NonNull YtxDigitalTextView tvRankRise, @NonNull YtxTextView tvRankRiseLabel,
      @NonNull MediumBoldTextView tvRightMainIn, @NonNull TextView tvSmallOrder,
      @NonNull TextView tvSmallPrice, @NonNull TextView tvSuperOrder,
      @NonNull TextView tvSuperPrice, @NonNull MediumBoldTextView tvTopTitle) {
    // Stores the references as given; the views remain children in the tree under rootView.
    this.rootView = rootView;
    this.barChartView = barChartView;
    this.bottomLine = bottomLine;
    this.circleProgressView = circleProgressView;
    this.defaultView = defaultView;
    this.percentView = percentView;
    this.slContainer = slContainer;
    this.tvBigOrder = tvBigOrder;
    this.tvBigPrice = tvBigPrice;
    this.tvContent = tvContent;
    this.tvCurrentTime = tvCurrentTime;
    this.tvHsRank = tvHsRank;
    this.tvHsRankLabel = tvHsRankLabel;
    this.tvLeftMainOut = tvLeftMainOut;
    this.tvMainNetIn = tvMainNetIn;
    this.tvMainNetInLabel = tvMainNetInLabel;
    this.tvMainOut = tvMainOut;
    this.tvMainOutLabel = tvMainOutLabel;
    this.tvMainRate = tvMainRate;
    this.tvMainRateLabel = tvMainRateLabel;
    this.tvMediumOrder = tvMediumOrder;
    this.tvMediumPrice = tvMediumPrice;
    this.tvPositionRank = tvPositionRank;
    this.tvPositionRankLabel = tvPositionRankLabel;
    this.tvRankRise = tvRankRise;
    this.tvRankRiseLabel = tvRankRiseLabel;
    this.tvRightMainIn = tvRightMainIn;
    this.tvSmallOrder = tvSmallOrder;
    this.tvSmallPrice = tvSmallPrice;
    this.tvSuperOrder = tvSuperOrder;
    this.tvSuperPrice = tvSuperPrice;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call, the view to add to a container or set as content.
    return rootView;
  }

  @NonNull
  public static DelegateCapitalFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams from the layout root's layout_
    // attributes, so the caller sets sizing when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateCapitalFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams that suit it, while false keeps inflate
    // returning the layout root itself; with true it would return parent, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.delegate_capital_flow, parent, false);
    // A true attachToParent needs a non-null parent because addView is then called on it; with a
    // null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Checks and collects the views, so inflate fails the same way bind does when an ID is absent.
    return bind(root);
  }

  /**
   * Works on a tree that already exists, such as one inflated elsewhere; rootView must be the
   * layout's top view, because it is both searched and cast.
   */
  @NonNull
  public static DelegateCapitalFlowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The block cannot fall through its end because it finishes in a return, so code after it runs
    // only through a break, with id left at the ID that failed.
    missingId: {
      // Lookups run in the alphabetical order of the field names, so when several views are
      // missing, only the first in this order is reported.
      id = R.id.bar_chart_view;
      // findViewById checks rootView and its descendants; a found view of another class fails with
      // ClassCastException at this assignment, not with the missing-view message.
      BarChart barChartView = rootView.findViewById(id);
      if (barChartView == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      // This ID, and those for percent_view and tv_content, come from com.soltetec.uranus.R rather
      // than this module's R. Renaming them there breaks this lookup at compile time.
      id = com.soltetec.uranus.R.id.circleProgressView;
      CircleProgressView circleProgressView = rootView.findViewById(id);
      if (circleProgressView == null) {
        break missingId;
      }

      id = R.id.default_view;
      View defaultView = rootView.findViewById(id);
      if (defaultView == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.percent_view;
      HorizontalPercentView percentView = rootView.findViewById(id);
      if (percentView == null) {
        break missingId;
      }

      // Other bindings also look up sl_container, but each search stays inside its own rootView,
      // so the same ID in other layouts does not clash.
      id = R.id.sl_container;
      ShadowLayout slContainer = rootView.findViewById(id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.tv_big_order;
      TextView tvBigOrder = rootView.findViewById(id);
      if (tvBigOrder == null) {
        break missingId;
      }

      id = R.id.tv_big_price;
      TextView tvBigPrice = rootView.findViewById(id);
      if (tvBigPrice == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      MediumBoldTextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_hs_rank;
      DigitalTextView tvHsRank = rootView.findViewById(id);
      if (tvHsRank == null) {
        break missingId;
      }

      id = R.id.tv_hs_rank_label;
      YtxTextView tvHsRankLabel = rootView.findViewById(id);
      if (tvHsRankLabel == null) {
        break missingId;
      }

      id = R.id.tv_left_main_out;
      MediumBoldTextView tvLeftMainOut = rootView.findViewById(id);
      if (tvLeftMainOut == null) {
        break missingId;
      }

      id = R.id.tv_main_net_in;
      YtxDigitalTextView tvMainNetIn = rootView.findViewById(id);
      if (tvMainNetIn == null) {
        break missingId;
      }

      id = R.id.tv_main_net_in_label;
      YtxTextView tvMainNetInLabel = rootView.findViewById(id);
      if (tvMainNetInLabel == null) {
        break missingId;
      }

      id = R.id.tv_main_out;
      YtxDigitalTextView tvMainOut = rootView.findViewById(id);
      if (tvMainOut == null) {
        break missingId;
      }

      id = R.id.tv_main_out_label;
      YtxTextView tvMainOutLabel = rootView.findViewById(id);
      if (tvMainOutLabel == null) {
        break missingId;
      }

      id = R.id.tv_main_rate;
      DigitalTextView tvMainRate = rootView.findViewById(id);
      if (tvMainRate == null) {
        break missingId;
      }

      id = R.id.tv_main_rate_label;
      YtxTextView tvMainRateLabel = rootView.findViewById(id);
      if (tvMainRateLabel == null) {
        break missingId;
      }

      id = R.id.tv_medium_order;
      TextView tvMediumOrder = rootView.findViewById(id);
      if (tvMediumOrder == null) {
        break missingId;
      }

      id = R.id.tv_medium_price;
      TextView tvMediumPrice = rootView.findViewById(id);
      if (tvMediumPrice == null) {
        break missingId;
      }

      id = R.id.tv_position_rank;
      MediumBoldTextView tvPositionRank = rootView.findViewById(id);
      if (tvPositionRank == null) {
        break missingId;
      }

      id = R.id.tv_position_rank_label;
      YtxTextView tvPositionRankLabel = rootView.findViewById(id);
      if (tvPositionRankLabel == null) {
        break missingId;
      }

      id = R.id.tv_rank_rise;
      YtxDigitalTextView tvRankRise = rootView.findViewById(id);
      if (tvRankRise == null) {
        break missingId;
      }

      id = R.id.tv_rank_rise_label;
      YtxTextView tvRankRiseLabel = rootView.findViewById(id);
      if (tvRankRiseLabel == null) {
        break missingId;
      }

      id = R.id.tv_right_main_in;
      MediumBoldTextView tvRightMainIn = rootView.findViewById(id);
      if (tvRightMainIn == null) {
        break missingId;
      }

      id = R.id.tv_small_order;
      TextView tvSmallOrder = rootView.findViewById(id);
      if (tvSmallOrder == null) {
        break missingId;
      }

      id = R.id.tv_small_price;
      TextView tvSmallPrice = rootView.findViewById(id);
      if (tvSmallPrice == null) {
        break missingId;
      }

      id = R.id.tv_super_order;
      TextView tvSuperOrder = rootView.findViewById(id);
      if (tvSuperOrder == null) {
        break missingId;
      }

      id = R.id.tv_super_price;
      TextView tvSuperPrice = rootView.findViewById(id);
      if (tvSuperPrice == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every ID resolved.
      id = R.id.tv_top_title;
      MediumBoldTextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The cast comes only after every lookup, so a root of another layout type passes all the
      // searches and then throws ClassCastException here.
      return new DelegateCapitalFlowBinding((ConstraintLayout) rootView, barChartView, bottomLine,
          circleProgressView, defaultView, percentView, slContainer, tvBigOrder, tvBigPrice,
          tvContent, tvCurrentTime, tvHsRank, tvHsRankLabel, tvLeftMainOut, tvMainNetIn,
          tvMainNetInLabel, tvMainOut, tvMainOutLabel, tvMainRate, tvMainRateLabel, tvMediumOrder,
          tvMediumPrice, tvPositionRank, tvPositionRankLabel, tvRankRise, tvRankRiseLabel,
          tvRightMainIn, tvSmallOrder, tvSmallPrice, tvSuperOrder, tvSuperPrice, tvTopTitle);
    }
    // Turns the stored ID into its package:type/entry name; if only tv_big_price were absent, the
    // lookups through tv_big_order succeed, id is R.id.tv_big_price, and the message ends with
    // id/tv_big_price.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, the type callers see from both inflate overloads as well
    // as from bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
