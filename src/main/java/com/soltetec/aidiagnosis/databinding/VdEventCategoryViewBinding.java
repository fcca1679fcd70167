/*
 * Holds typed references to the views of the vd_event_category_view layout: an error page, a
 * category label and a list of event cards. inflate inflates the layout unattached, optionally
 * adds it to the parent, and hands the root to bind. bind looks up each child by ID and throws if
 * any is missing. The root must be a FrameLayout.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class VdEventCategoryViewBinding implements ViewBinding {

  private final FrameLayout rootView;

  public final DiagnosisErrorPage eventCardEventPage;

  public final MediumBoldTextView eventCategoryLabel;

  public final RecyclerView rvSentimentEventCard;

  /**
   * The list parameter is stored in rvSentimentEventCard; only bind calls this constructor, and
   * only once all three views have been found.
   */
  private VdEventCategoryViewBinding(FrameLayout rootView,
      DiagnosisErrorPage eventCardEventPage, MediumBoldTextView eventCategoryLabel,
      RecyclerView sentimentEventCardList) {
    this.rootView = rootView;
    this.eventCardEventPage = eventCardEventPage;
    this.eventCategoryLabel = eventCategoryLabel;
    this.rvSentimentEventCard = sentimentEventCardList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static VdEventCategoryViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VdEventCategoryViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind always receives the layout root; if
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.vd_event_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VdEventCategoryViewBinding bind(View rootView) {
    int id;
    // Lookups run in this order, so when several views are missing only the first is reported,
    // with event_card_event_page checked before the others.
    missingId: {
      id = R.id.event_card_event_page;
      DiagnosisErrorPage eventCardEventPage = rootView.findViewById(id);
      if (eventCardEventPage == null) {
        break missingId;
      }

      id = R.id.event_category_label;
      MediumBoldTextView eventCategoryLabel = rootView.findViewById(id);
      if (eventCategoryLabel == null) {
        break missingId;
      }

      id = R.id.rv_sentiment_event_card;
      RecyclerView sentimentEventCardList = rootView.findViewById(id);
      if (sentimentEventCardList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails with ClassCastException at this cast, even though
      // all three lookups succeeded.
      return new VdEventCategoryViewBinding((FrameLayout) rootView, eventCardEventPage,
          eventCategoryLabel, sentimentEventCardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
