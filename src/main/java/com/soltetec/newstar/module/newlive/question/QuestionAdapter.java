/*
 * Binds a list of user questions in two layouts: questions with no answers use a plain question
 * row, and answered questions use a teacher row that nests a RecyclerView of answers.
 * getItemViewType picks the type, and onCreateViewHolder inflates the matching layout and also
 * stores the parent context for later binds and clicks. convert then dispatches on the holder's
 * class. Stock mentions in question and answer text are parsed into a name and a market-prefixed
 * code, and only sh and sz codes open the quote detail screen. The nested answer binder also
 * records the last shown teacher name, which getTeacherName exposes.
 */
package com.soltetec.newstar.module.newlive.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.RoundedImageView;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.support.widget.PatternTextView;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.support.utils.DensityUtils;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.utils.image.imagepreview.ImagePreviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.ggt.httpprovider.live.data.QuestionListItemInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionListItemInfo, BaseViewHolder> implements PatternTextView.StockClickListener {
    /**
     * Set only in onCreateViewHolder, so binding and stock clicks need at least one holder to have
     * been created first.
     */
    private Context context;
    /**
     * Overwritten by every answer row bound, so it holds the name from the most recently bound
     * answer, or "" before any.
     */
    private String teacherName = "";

    public interface QuestionListener {
    }

    QuestionListener listener;

    public void setListener(QuestionListener listener) {
        this.listener = listener;
    }

    public QuestionAdapter(int layoutResId) {
        super(layoutResId);

    }

    public static class QuestionViewHolder extends BaseViewHolder {

        public QuestionViewHolder(View view) {
            super(view);
        }
    }

    public static class AnswerViewHolder extends BaseViewHolder {

        public AnswerViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Question rows show the creation time, whereas answer rows show askTime for the question they
     * contain.
     */
    private void bindQuestion(QuestionViewHolder holder, QuestionListItemInfo item) {
        holder.setText(com.soltetec.uranus.R.id.tv_time, TimeFormatter.formatTodayOrDay(item.createTime));
        PatternTextView patternTextView = holder.getView(R.id.tv_comment);
        patternTextView.setContentText(item.question);
        patternTextView.setStockClickListener(this);
    }

    private void bindAnswer(AnswerViewHolder holder, QuestionListItemInfo item) {
        PatternTextView patternTextView = holder.getView(R.id.tv_parent_comment);
        patternTextView.setContentText(item.question);
        holder.setText(com.soltetec.uranus.R.id.tv_time, TimeFormatter.formatTodayOrDay(item.askTime));

        // The layout manager is replaced on every bind, but the nested adapter is built only when
        // the RecyclerView has none. A recycled holder therefore reuses its adapter and just gets
        // new data below.
        RecyclerView recyclerView = holder.getView(R.id.answer_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.Adapter answerAdapter = recyclerView.getAdapter();
        if (answerAdapter == null) {
            answerAdapter = new BaseQuickAdapter<QuestionListItemInfo, BaseViewHolder>(R.layout.item_question_answer) {

                @Override
                protected void convert(BaseViewHolder helper, QuestionListItemInfo item) {
                    helper.setText(R.id.tv_answer_time, TimeFormatter.formatTodayOrDay(item.answerTime));
                    // Visibility depends on whether this answer is at layout position 0, so the
                    // first answer and later answers differ.
                    helper.setGone(R.id.answer_divider, helper.getLayoutPosition() != 0);
                    PatternTextView patternTextView = helper.getView(R.id.tv_comment);
                    // A recallFlg of 1 replaces the answer with a fixed notice, and no stock
                    // listener is set for that row.
                    if (item.recallFlg == 1) {
                        patternTextView.setContentText("回复已撤回");
                    } else {
                        patternTextView.setContentText(item.answer);
                        patternTextView.setStockClickListener(s -> openStockDetail(s));
                    }
                    // The real name wins, and teacherName is used only when teacherRealName is
                    // empty or null.
                    helper.setText(com.soltetec.uranus.R.id.tv_name, !TextUtils.isEmpty(item.teacherRealName) ? item.teacherRealName : item.teacherName);
                    teacherName = !TextUtils.isEmpty(item.teacherRealName) ? item.teacherRealName : item.teacherName;

                    helper.setText(R.id.certificate_coding, "执证编号 " + item.qualification);
                    // The badge and its background are both tied to a qualification that is
                    // non-empty and not the literal text "null".
                    helper.setGone(R.id.certificate_coding, !TextUtils.isEmpty(item.qualification) && !item.qualification.equals("null"));
                    helper.setGone(R.id.certificate_coding_bg, !TextUtils.isEmpty(item.qualification) && !item.qualification.equals("null"));

                    CircleImageView imageView = helper.getView(R.id.civ_head_portrait);
                    // An empty photo URL loads the default logo resource instead. The size is 40
                    // dp converted to pixels and truncated to int, for example 40 × 2.75 = 110 px
                    // on a 2.75 density screen.
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(TextUtils.isEmpty(item.teacherPhoto) ? R.mipmap.me_no_login_logo : item.teacherPhoto)
                            .apply(new RequestOptions()
                                    .override((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, NBApplication.getInstance().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, NBApplication.getInstance().getResources().getDisplayMetrics()))
                                    .placeholder(R.mipmap.me_no_login_logo)
                                    .error(R.mipmap.me_no_login_logo))
                            .into(new ImageViewTarget<Bitmap>(imageView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    imageView.setImageBitmap(resource);
                                }
                            });
                    // The image is visible only when an image URL exists and the answer is not
                    // withdrawn, the same test that guards the load below.
                    helper.setGone(R.id.img_answer, !TextUtils.isEmpty(item.answerImage) && item.recallFlg != 1);

                    RoundedImageView answerImageView = helper.getView(R.id.img_answer);
                    // The pending target is kept as a view tag keyed by R.id.img_answer. Clearing
                    // it first stops an earlier row's load from later filling this recycled view.
                    Object previousTarget = answerImageView.getTag(R.id.img_answer);
                    if (previousTarget instanceof CustomTarget) {
                        Glide.with(context).clear((CustomTarget<?>) previousTarget);
                        answerImageView.setTag(R.id.img_answer, null);
                    }
                    if (!TextUtils.isEmpty(item.answerImage) && item.recallFlg != 1) {
                        CustomTarget<Bitmap> answerTarget = Glide.with(context)
                                .asBitmap()
                                .load(item.answerImage)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.home_ad_placeholder)
                                        .error(R.mipmap.home_ad_placeholder))
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        int resImgWidth = resource.getWidth();
                                        int resImgHeight = resource.getHeight();
                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) answerImageView.getLayoutParams();
                                        // Only landscape bitmaps fill the width. For example,
                                        // 800×600 gets MATCH_PARENT, while 600×600 and 600×800 get
                                        // WRAP_CONTENT.
                                        if (resImgWidth > resImgHeight) {
                                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        } else {
                                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        }
                                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        // Margins of 14 dp on both sides are set here, not in the
                                        // layout, so they are applied again with every loaded
                                        // bitmap.
                                        params.leftMargin = DensityUtils.dip2px(context, 14);
                                        params.rightMargin = DensityUtils.dip2px(context, 14);
                                        answerImageView.setLayoutParams(params);
                                        answerImageView.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                        answerImageView.setTag(R.id.img_answer, answerTarget);
                        // The preview gets a one-item URL list and starts at position 0.
                        answerImageView.setOnClickListener(v -> {
                            Intent intent = new Intent(context, ImagePreviewActivity.class);
                            ArrayList<String> imageList = new ArrayList<>();
                            imageList.add(item.answerImage);
                            intent.putStringArrayListExtra("urls", imageList);
                            intent.putExtra("pos", 0);
                            context.startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                }

                // For example, "$ABC(sh600000)" yields name "ABC" and code "sh600000", which split
                // into market "sh" and symbol "600000". The input needs both parentheses, or
                // substring throws StringIndexOutOfBoundsException.
                private void openStockDetail(String name) {

                    // text holds a leading mark, the stock name and its code in parentheses
                    String stockName = name.substring(1, name.indexOf('('));
                    String stockCode = name.substring(name.indexOf('(') + 1, name.indexOf(')'));
                    // The check ignores case, but market keeps the code's own case, so "SH600000"
                    // gives market "SH".
                    if (stockCode.toLowerCase().startsWith("sh") || stockCode.toLowerCase().startsWith("sz")) {
                        final Stock stock = new Stock();
                        stock.name = stockName;
                        stock.market = stockCode.substring(0, 2);
                        stock.symbol = stockCode.substring(2);
                        context.startActivity(QuotationDetailActivity.createParcelableIntent(context, stock, "liveroom"));
                    }
                }
            };
            recyclerView.setAdapter(answerAdapter);
        }

        ((BaseQuickAdapter) answerAdapter).setNewData(item.answers);
        // The question text inside an answer row uses the outer onStockClick, while answer texts
        // use the nested adapter's own openStockDetail.
        patternTextView.setStockClickListener(this);

    }

    @Override
    public void onStockClick(String name) {


        // text holds a leading mark, the stock name and its code in parentheses
        String stockName = name.substring(1, name.indexOf('('));
        String stockCode = name.substring(name.indexOf('(') + 1, name.indexOf(')'));
        if (stockCode.toLowerCase().startsWith("sh") || stockCode.toLowerCase().startsWith("sz")) {
            final Stock stock = new Stock();
            stock.name = stockName;
            stock.market = stockCode.substring(0, 2);
            stock.symbol = stockCode.substring(2);
            context.startActivity(QuotationDetailActivity.createParcelableIntent(context, stock, "liveroom"));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means a question with a null or empty answer list, and type 2 means a question
        // with at least one answer.
        List<QuestionListItemInfo> answers = getData().get(position).answers;
        return answers == null || answers.isEmpty() ? 1 : 2;
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionListItemInfo item) {
        // The dispatch is by holder class, so it relies on onCreateViewHolder below creating only
        // these two subclasses.
        if (holder instanceof AnswerViewHolder) {
            bindAnswer((AnswerViewHolder) holder, item);
        } else if (holder instanceof QuestionViewHolder) {
            bindQuestion((QuestionViewHolder) holder, item);
        }
    }

    public String getTeacherName() {
        return teacherName;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Any type other than 1 gets the answer layout, which matches getItemViewType returning
        // only 1 or 2.
        if (viewType == 1) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_question,
                    parent, false);
            return new QuestionViewHolder(contentView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_teacher_answer,
                    parent, false);
            return new AnswerViewHolder(view);
        }
    }
}
