/*
 * Binds the item_question_answer layout: a ConstraintLayout root with eight child views of mixed
 * types, among them a plain View, image views and text views. inflate builds the tree and passes
 * it to bind. bind finds each child by id in a fixed order and throws a NullPointerException
 * naming the first missing id. Seven ids come from com.soltetec.newstar.R and one comes from
 * com.soltetec.uranus.R. The private constructor stores the views in final public fields only
 * after all lookups succeed.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.RoundedImageView;
import com.soltetec.newstar.support.widget.PatternTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemQuestionAnswerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any view class with the answer_divider id satisfies the lookup
     * without a cast.
     */
    @NonNull
    public final View answerDivider;

    @NonNull
    public final TextView certificateCoding;

    @NonNull
    public final ImageView certificateCodingBg;

    /**
     * CircleImageView comes from the de.hdodenhof library; the lookup returns it already typed, so
     * a view with this id of another class throws ClassCastException at the assignment.
     */
    @NonNull
    public final CircleImageView civHeadPortrait;

    @NonNull
    public final RoundedImageView imgAnswer;

    @NonNull
    public final TextView tvAnswerTime;

    @NonNull
    public final PatternTextView tvComment;

    @NonNull
    public final TextView tvName;

    /**
     * This constructor is called only from bind, once every lookup has returned a view, so no
     * field is ever null.
     */
    private ItemQuestionAnswerBinding(@NonNull ConstraintLayout rootView,
            @NonNull View answerDivider, @NonNull TextView certificateCoding,
            @NonNull ImageView certificateCodingBg, @NonNull CircleImageView civHeadPortrait,
            @NonNull RoundedImageView imgAnswer, @NonNull TextView tvAnswerTime,
            @NonNull PatternTextView tvComment, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.answerDivider = answerDivider;
        this.certificateCoding = certificateCoding;
        this.certificateCodingBg = certificateCodingBg;
        this.civHeadPortrait = civHeadPortrait;
        this.imgAnswer = imgAnswer;
        this.tvAnswerTime = tvAnswerTime;
        this.tvComment = tvComment;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout_ attributes have
        // no container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach; the root is added with addView afterwards so that
        // bind gets the root itself. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_question_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQuestionAnswerBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        int id;
        missingId: {
            // The lookups run in this order, and if several views are missing, the exception names
            // the earliest missing one in the sequence.
            id = R.id.answer_divider;
            View answerDivider = rootView.findViewById(id);
            if (answerDivider == null) {
                break missingId;
            }

            id = R.id.certificate_coding;
            TextView certificateCoding = rootView.findViewById(id);
            if (certificateCoding == null) {
                break missingId;
            }

            id = R.id.certificate_coding_bg;
            ImageView certificateCodingBg = rootView.findViewById(id);
            if (certificateCodingBg == null) {
                break missingId;
            }

            id = R.id.civ_head_portrait;
            CircleImageView civHeadPortrait = rootView.findViewById(id);
            if (civHeadPortrait == null) {
                break missingId;
            }

            id = R.id.img_answer;
            RoundedImageView imgAnswer = rootView.findViewById(id);
            if (imgAnswer == null) {
                break missingId;
            }

            id = R.id.tv_answer_time;
            TextView tvAnswerTime = rootView.findViewById(id);
            if (tvAnswerTime == null) {
                break missingId;
            }

            id = R.id.tv_comment;
            PatternTextView tvComment = rootView.findViewById(id);
            if (tvComment == null) {
                break missingId;
            }

            // This id comes from com.soltetec.uranus.R, not from com.soltetec.newstar.R like the others.
            // The lookup matches only if the layout's tv_name resolves to this value.
            id = com.soltetec.uranus.R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded, so a wrong root type shows
            // up as ClassCastException and not as a missing-view error.
            return new ItemQuestionAnswerBinding((ConstraintLayout) rootView, answerDivider,
                    certificateCoding, certificateCodingBg, civHeadPortrait, imgAnswer, tvAnswerTime,
                    tvComment, tvName);
        }
        // getResourceName works for ids from either R class, because it resolves the number
        // against the view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
