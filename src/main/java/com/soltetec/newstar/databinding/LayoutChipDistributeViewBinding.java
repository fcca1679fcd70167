/*
 * Binds layout_chip_distribute_view. inflate builds the tree from that resource and always
 * finishes in bind, which looks up 28 required children by id in a fixed order and passes them,
 * with the ConstraintLayout root, to the private constructor. Each lookup sits inside the previous
 * one's null check, and id is overwritten just before each lookup. The first missing view
 * therefore stops the chain, and the exception names exactly that id. Many public fields are named
 * differently from the ids they come from, so the constructor call at the end of bind is the only
 * map between layout ids and fields.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.view.AiStockProgressBar;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.vipnew.view.ChipDetailHorizontalBarChart;
import com.belromex.android.widget.GeneralNumberAutofitTextView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class LayoutChipDistributeViewBinding implements ViewBinding {
    /**
     * Fields take the id name without its tv_ or tv prefix where the names line up:
     * tv_analyse_period, tv_cost_range, tv_distribute_date, tvEndDate, tvFocus and so on. The
     * fields below with other names are noted one by one.
     */
    public final GeneralNumberAutofitTextView analysePeriod;
    public final TextView costRange;
    /**
     * Filled from the chipDistributeChart id.
     */
    public final ChipDetailHorizontalBarChart distributeChart;
    public final GeneralNumberAutofitTextView distributeDate;
    public final GeneralNumberAutofitTextView endDate;
    public final TextView focus;
    /**
     * Filled from tv_label_1.
     */
    public final GeneralNumberAutofitTextView label1;
    /**
     * Filled from clGoKLine.
     */
    public final ConstraintLayout goKLineLayout;
    /**
     * Filled from ll_container_left; middleContainer and rightContainer come from
     * ll_container_middle and ll_container_right.
     */
    public final LinearLayout leftContainer;
    public final ConstraintLayout percentGroupLayout;
    public final GeneralNumberTextView ninetyCost;
    public final GeneralNumberTextView ninetyFocus;
    public final GeneralNumberAutofitTextView nowPrice;
    public final TextView nowPriceLabel;
    public final GeneralNumberAutofitTextView percentText;
    /**
     * Filled from the ivChipPlayer id, although the view there must be a CheckBox.
     */
    public final CheckBox playerCheckBox;
    /**
     * Filled from clPlayerProgressArea.
     */
    public final ConstraintLayout playerProgressArea;
    /**
     * Filled from cl_distribute_player.
     */
    public final ConstraintLayout playerLayout;
    public final GeneralNumberAutofitTextView profitPercent;
    public final AiStockProgressBar progressBar;
    public final SeekBar seekBar;
    public final LinearLayout rightContainer;
    public final TextView riseText;
    public final LinearLayout middleContainer;
    /**
     * Filled from iv_line.
     */
    public final ImageView lineIcon;
    public final GeneralNumberTextView seventyCost;
    public final GeneralNumberTextView seventyFocus;
    public final GeneralNumberAutofitTextView startDate;
    /**
     * Not exposed as a public field; callers reach it only through getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Takes 29 views in the order bind finds them. First come the root, the chart, three
     * ConstraintLayouts, the check box, the icon, the three linear containers and the percent
     * group. Then come the progress bar, the seek bar and sixteen text views. A new view has to be
     * added in step to this parameter list, the assignments and the call in bind.
     */
    private LayoutChipDistributeViewBinding(ConstraintLayout rootView, ChipDetailHorizontalBarChart distributeChart, ConstraintLayout playerLayout, ConstraintLayout goKLineLayout, ConstraintLayout playerProgressArea, CheckBox playerCheckBox, ImageView lineIcon, LinearLayout leftContainer, LinearLayout middleContainer, LinearLayout rightContainer, ConstraintLayout percentGroupLayout, AiStockProgressBar progressBar, SeekBar seekBar, GeneralNumberAutofitTextView analysePeriod, TextView costRange, GeneralNumberAutofitTextView distributeDate, GeneralNumberAutofitTextView endDate, TextView focus, GeneralNumberAutofitTextView label1, GeneralNumberTextView ninetyCost, GeneralNumberTextView ninetyFocus, GeneralNumberAutofitTextView nowPrice, TextView nowPriceLabel, GeneralNumberAutofitTextView percentText, GeneralNumberAutofitTextView profitPercent, TextView riseText, GeneralNumberTextView seventyCost, GeneralNumberTextView seventyFocus, GeneralNumberAutofitTextView startDate) {
        this.rootView = rootView;
        this.distributeChart = distributeChart;
        this.playerLayout = playerLayout;
        this.goKLineLayout = goKLineLayout;
        this.playerProgressArea = playerProgressArea;
        this.playerCheckBox = playerCheckBox;
        this.lineIcon = lineIcon;
        this.leftContainer = leftContainer;
        this.middleContainer = middleContainer;
        this.rightContainer = rightContainer;
        this.percentGroupLayout = percentGroupLayout;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        this.analysePeriod = analysePeriod;
        this.costRange = costRange;
        this.distributeDate = distributeDate;
        this.endDate = endDate;
        this.focus = focus;
        this.label1 = label1;
        this.ninetyCost = ninetyCost;
        this.ninetyFocus = ninetyFocus;
        this.nowPrice = nowPrice;
        this.nowPriceLabel = nowPriceLabel;
        this.percentText = percentText;
        this.profitPercent = profitPercent;
        this.riseText = riseText;
        this.seventyCost = seventyCost;
        this.seventyFocus = seventyFocus;
        this.startDate = startDate;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object that bind cast from its argument.
        return this.rootView;
    }

    public static LayoutChipDistributeViewBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root's layout attributes are not turned into layout params,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static LayoutChipDistributeViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. The optional attach happens through addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_chip_distribute_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutChipDistributeViewBinding bind(View rootView) {
        // Worked example: if the layout lacks tvFocus, the first 16 lookups succeed, id is set to
        // R.id.tvFocus and findViewById returns null. Every enclosing if then falls through, and
        // the message is the prefix followed by the full resource name of tvFocus.
        int id = R.id.chipDistributeChart;
        ChipDetailHorizontalBarChart chipDistributeChart = rootView.findViewById(R.id.chipDistributeChart);
        if (chipDistributeChart != null) {
            id = R.id.cl_distribute_player;
            ConstraintLayout clDistributePlayer = rootView.findViewById(R.id.cl_distribute_player);
            if (clDistributePlayer != null) {
                id = R.id.clGoKLine;
                ConstraintLayout clGoKLine = rootView.findViewById(R.id.clGoKLine);
                if (clGoKLine != null) {
                    id = R.id.clPlayerProgressArea;
                    ConstraintLayout clPlayerProgressArea = rootView.findViewById(R.id.clPlayerProgressArea);
                    if (clPlayerProgressArea != null) {
                        id = R.id.ivChipPlayer;
                        // The result is typed as CheckBox. A view of another class under any of
                        // these ids throws ClassCastException at its assignment, before the null
                        // check is reached.
                        CheckBox ivChipPlayer = rootView.findViewById(R.id.ivChipPlayer);
                        if (ivChipPlayer != null) {
                            id = R.id.iv_line;
                            ImageView ivLine = rootView.findViewById(R.id.iv_line);
                            if (ivLine != null) {
                                id = R.id.ll_container_left;
                                LinearLayout llContainerLeft = rootView.findViewById(R.id.ll_container_left);
                                if (llContainerLeft != null) {
                                    id = R.id.ll_container_middle;
                                    LinearLayout llContainerMiddle = rootView.findViewById(R.id.ll_container_middle);
                                    if (llContainerMiddle != null) {
                                        id = R.id.ll_container_right;
                                        LinearLayout llContainerRight = rootView.findViewById(R.id.ll_container_right);
                                        if (llContainerRight != null) {
                                            id = R.id.percent_group_layout;
                                            ConstraintLayout percentGroupLayout = rootView.findViewById(R.id.percent_group_layout);
                                            if (percentGroupLayout != null) {
                                                // progressBar is the only id in this chain resolved
                                                // through com.soltetec.uranus.R. Every other id comes
                                                // from com.soltetec.newstar.R.
                                                id = com.soltetec.uranus.R.id.progressBar;
                                                AiStockProgressBar progressBar = rootView.findViewById(com.soltetec.uranus.R.id.progressBar);
                                                if (progressBar != null) {
                                                    id = R.id.seekBar;
                                                    SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                                                    if (seekBar != null) {
                                                        id = R.id.tv_analyse_period;
                                                        // From here to the end of the chain every lookup is
                                                        // a text view. The last one, tvStartDate, must also
                                                        // be present before any binding is built.
                                                        GeneralNumberAutofitTextView tvAnalysePeriod = rootView.findViewById(R.id.tv_analyse_period);
                                                        if (tvAnalysePeriod != null) {
                                                            id = R.id.tv_cost_range;
                                                            TextView tvCostRange = rootView.findViewById(R.id.tv_cost_range);
                                                            if (tvCostRange != null) {
                                                                id = R.id.tv_distribute_date;
                                                                GeneralNumberAutofitTextView tvDistributeDate = rootView.findViewById(R.id.tv_distribute_date);
                                                                if (tvDistributeDate != null) {
                                                                    id = R.id.tvEndDate;
                                                                    GeneralNumberAutofitTextView tvEndDate = rootView.findViewById(R.id.tvEndDate);
                                                                    if (tvEndDate != null) {
                                                                        id = R.id.tvFocus;
                                                                        TextView tvFocus = rootView.findViewById(R.id.tvFocus);
                                                                        if (tvFocus != null) {
                                                                            id = R.id.tv_label_1;
                                                                            GeneralNumberAutofitTextView tvLabel1 = rootView.findViewById(R.id.tv_label_1);
                                                                            if (tvLabel1 != null) {
                                                                                id = R.id.tvNinetyCost;
                                                                                GeneralNumberTextView tvNinetyCost = rootView.findViewById(R.id.tvNinetyCost);
                                                                                if (tvNinetyCost != null) {
                                                                                    id = R.id.tvNinetyFocus;
                                                                                    GeneralNumberTextView tvNinetyFocus = rootView.findViewById(R.id.tvNinetyFocus);
                                                                                    if (tvNinetyFocus != null) {
                                                                                        id = R.id.tv_now_price;
                                                                                        GeneralNumberAutofitTextView tvNowPrice = rootView.findViewById(R.id.tv_now_price);
                                                                                        if (tvNowPrice != null) {
                                                                                            id = R.id.tv_now_price_label;
                                                                                            TextView tvNowPriceLabel = rootView.findViewById(R.id.tv_now_price_label);
                                                                                            if (tvNowPriceLabel != null) {
                                                                                                id = R.id.tv_percent_text;
                                                                                                GeneralNumberAutofitTextView tvPercentText = rootView.findViewById(R.id.tv_percent_text);
                                                                                                if (tvPercentText != null) {
                                                                                                    id = R.id.tvProfitPercent;
                                                                                                    GeneralNumberAutofitTextView tvProfitPercent = rootView.findViewById(R.id.tvProfitPercent);
                                                                                                    if (tvProfitPercent != null) {
                                                                                                        id = R.id.tv_rise_text;
                                                                                                        TextView tvRiseText = rootView.findViewById(R.id.tv_rise_text);
                                                                                                        if (tvRiseText != null) {
                                                                                                            id = R.id.tvSeventyCost;
                                                                                                            GeneralNumberTextView tvSeventyCost = rootView.findViewById(R.id.tvSeventyCost);
                                                                                                            if (tvSeventyCost != null) {
                                                                                                                id = R.id.tvSeventyFocus;
                                                                                                                GeneralNumberTextView tvSeventyFocus = rootView.findViewById(R.id.tvSeventyFocus);
                                                                                                                if (tvSeventyFocus != null) {
                                                                                                                    id = R.id.tvStartDate;
                                                                                                                    GeneralNumberAutofitTextView tvStartDate = rootView.findViewById(R.id.tvStartDate);
                                                                                                                    if (tvStartDate != null) {
                                                                                                                        // Argument order must match the constructor exactly.
                                                                                                                        // Neighbours often share a type, such as
                                                                                                                        // tvNinetyCost and tvNinetyFocus, both
                                                                                                                        // GeneralNumberTextView, so swapping them still
                                                                                                                        // compiles but binds the wrong views. The root cast
                                                                                                                        // runs only here, after all 28 lookups succeed.
                                                                                                                        return new LayoutChipDistributeViewBinding((ConstraintLayout) rootView, chipDistributeChart, clDistributePlayer, clGoKLine, clPlayerProgressArea, ivChipPlayer, ivLine, llContainerLeft, llContainerMiddle, llContainerRight, percentGroupLayout, progressBar, seekBar, tvAnalysePeriod, tvCostRange, tvDistributeDate, tvEndDate, tvFocus, tvLabel1, tvNinetyCost, tvNinetyFocus, tvNowPrice, tvNowPriceLabel, tvPercentText, tvProfitPercent, tvRiseText, tvSeventyCost, tvSeventyFocus, tvStartDate);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // package:type/entry name for the message. An id with no matching resource would throw
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
