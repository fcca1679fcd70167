/*
 * Binds the views of the fragment_ambition_index_explain layout into one object of final fields,
 * so fragment code can reach each view without doing its own lookups. inflate builds the view tree
 * and passes its root to bind. bind looks up fourteen required views by id in a fixed order, stops
 * at the first one that is absent and throws with that id's resource name. The found views and the
 * root go to the private constructor, so every instance holds non-null references into a single
 * tree. Ids resolve through two R classes: this module's and com.soltetec.uranus.R.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.VideoCoverView;
import com.sina.ggt.ytxplayer.player.YtxPlayerView;

/**
 * Instances come only from bind, since the constructor is private and every public entry point
 * ends in bind.
 */
public final class FragmentAmbitionIndexExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivTitleBack;

  @NonNull
  public final LinearLayout llWaringContainer;

  @NonNull
  public final RadioButton rbPartOneRise1;

  @NonNull
  public final RadioButton rbPartOneRise2;

  @NonNull
  public final RadioButton rbPartOneRise3;

  @NonNull
  public final RadioButton rbPartTwoRise1;

  @NonNull
  public final RadioButton rbPartTwoRise2;

  @NonNull
  public final RadioButton rbPartTwoRise3;

  @NonNull
  public final RadioGroup rgPartOneRise;

  @NonNull
  public final RadioGroup rgPartTwoRise;

  @NonNull
  public final RecyclerView rvPracticeTech;

  @NonNull
  public final AppCompatTextView tvWaringExamples;

  @NonNull
  public final VideoCoverView videoCoverView;

  @NonNull
  public final YtxPlayerView videoPlayer;

  /**
   * Stores references only and checks nothing, so the non-null guarantee on each field rests on
   * bind having found every view first.
   */
  private FragmentAmbitionIndexExplainBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivTitleBack, @NonNull LinearLayout llWaringContainer,
      @NonNull RadioButton rbPartOneRise1, @NonNull RadioButton rbPartOneRise2,
      @NonNull RadioButton rbPartOneRise3, @NonNull RadioButton rbPartTwoRise1,
      @NonNull RadioButton rbPartTwoRise2, @NonNull RadioButton rbPartTwoRise3,
      @NonNull RadioGroup rgPartOneRise, @NonNull RadioGroup rgPartTwoRise,
      @NonNull RecyclerView rvPracticeTech, @NonNull AppCompatTextView tvWaringExamples,
      @NonNull VideoCoverView videoCoverView, @NonNull YtxPlayerView videoPlayer) {
    this.rootView = rootView;
    this.ivTitleBack = ivTitleBack;
    this.llWaringContainer = llWaringContainer;
    this.rbPartOneRise1 = rbPartOneRise1;
    this.rbPartOneRise2 = rbPartOneRise2;
    this.rbPartOneRise3 = rbPartOneRise3;
    this.rbPartTwoRise1 = rbPartTwoRise1;
    this.rbPartTwoRise2 = rbPartTwoRise2;
    this.rbPartTwoRise3 = rbPartTwoRise3;
    this.rgPartOneRise = rgPartOneRise;
    this.rgPartTwoRise = rgPartTwoRise;
    this.rvPracticeTech = rvPracticeTech;
    this.tvWaringExamples = tvWaringExamples;
    this.videoCoverView = videoCoverView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to build params
   * from, and the returned tree is left detached.
   */
  @NonNull
  public static FragmentAmbitionIndexExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attach false and then added by hand, so the binding always wraps the
   * layout's own root and never the parent that inflate would return with attach true. When
   * attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentAmbitionIndexExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ambition_index_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree already built from this layout, not only one made by inflate. rootView must
   * itself be a LinearLayout or the cast on return throws ClassCastException.
   */
  @NonNull
  public static FragmentAmbitionIndexExplainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Any null lookup breaks out of this block and skips the return, so the constructor runs only
    // when all fourteen lookups succeed. The label and the String named missingId below don't
    // clash, because Java keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.iv_title_back;
      // findViewById searches rootView and all its descendants, so views can sit at any depth, and
      // null means no view in this tree has the id.
      AppCompatImageView ivTitleBack = rootView.findViewById(id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.ll_waring_container;
      LinearLayout llWaringContainer = rootView.findViewById(id);
      if (llWaringContainer == null) {
        break missingId;
      }

      // These ids come from com.soltetec.uranus.R, not this module's R. If one is removed from this
      // layout but still declared elsewhere, this compiles and fails here at runtime.
      id = com.soltetec.uranus.R.id.rb_part_one_rise1;
      RadioButton rbPartOneRise1 = rootView.findViewById(id);
      if (rbPartOneRise1 == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.rb_part_one_rise2;
      RadioButton rbPartOneRise2 = rootView.findViewById(id);
      if (rbPartOneRise2 == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.rb_part_one_rise3;
      RadioButton rbPartOneRise3 = rootView.findViewById(id);
      if (rbPartOneRise3 == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.rb_part_two_rise1;
      RadioButton rbPartTwoRise1 = rootView.findViewById(id);
      if (rbPartTwoRise1 == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.rb_part_two_rise2;
      RadioButton rbPartTwoRise2 = rootView.findViewById(id);
      if (rbPartTwoRise2 == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.rb_part_two_rise3;
      RadioButton rbPartTwoRise3 = rootView.findViewById(id);
      if (rbPartTwoRise3 == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.rg_part_one_rise;
      RadioGroup rgPartOneRise = rootView.findViewById(id);
      if (rgPartOneRise == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.rg_part_two_rise;
      RadioGroup rgPartTwoRise = rootView.findViewById(id);
      if (rgPartTwoRise == null) {
        break missingId;
      }

      id = R.id.rv_practice_tech;
      RecyclerView rvPracticeTech = rootView.findViewById(id);
      if (rvPracticeTech == null) {
        break missingId;
      }

      id = R.id.tv_waring_examples;
      AppCompatTextView tvWaringExamples = rootView.findViewById(id);
      if (tvWaringExamples == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.video_cover_view;
      VideoCoverView videoCoverView = rootView.findViewById(id);
      if (videoCoverView == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.video_player;
      YtxPlayerView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout, matching the type getRoot
      // returns.
      return new FragmentAmbitionIndexExplainBinding((LinearLayout) rootView, ivTitleBack,
          llWaringContainer, rbPartOneRise1, rbPartOneRise2, rbPartOneRise3, rbPartTwoRise1,
          rbPartTwoRise2, rbPartTwoRise3, rgPartOneRise, rgPartTwoRise, rvPracticeTech,
          tvWaringExamples, videoCoverView, videoPlayer);
    }
    // Reached only through a break. getResourceName turns the int id into its package-qualified
    // name for the message, and throws Resources.NotFoundException instead if these Resources
    // don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
