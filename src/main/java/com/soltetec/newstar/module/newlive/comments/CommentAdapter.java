/*
 * Renders a live-room comment feed in a RecyclerView, turning each NewLiveComment into one of
 * several row layouts. The comment list is the single source of truth: every add, prepend, remove
 * or clear first rebuilds the flat imageUrls list and then notifies the RecyclerView.
 * getItemViewType asks LiveRoomLayoutHelper for a numeric type, onCreateViewHolder maps that
 * number to a holder class, and onBindViewHolder picks a bind method by holder class. Most bind
 * methods parse the comment's JSON content with fastjson into a bean, fill the shared header
 * (name, time, avatar, teacher tag) and load images with Glide. Taps go to an optional
 * CommentClickListener, and stock mentions in text open the quote detail screen.
 */
package com.soltetec.newstar.module.newlive.comments;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.TimeUtils;
import com.soltetec.newstar.liveroom.display.LiveRoomLayoutHelper;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.newlive.comments.holder.CommentBaseViewHolder;
import com.soltetec.newstar.module.newlive.comments.holder.CommentContentViewHolder;
import com.soltetec.newstar.module.newlive.comments.holder.CommentLeftViewHolder;
import com.soltetec.newstar.module.newlive.comments.holder.CourseCommentHolder;
import com.soltetec.newstar.module.newlive.comments.holder.EmptyViewHolder;
import com.soltetec.newstar.module.newlive.comments.holder.NewsVideoViewHolder;
import com.soltetec.newstar.module.newlive.comments.holder.TextLiveViewHolder;
import com.soltetec.newstar.module.newlive.comments.holder.TitleIntroViewHolder;
import com.soltetec.newstar.module.newlive.comments.holder.VideoLiveViewHolder;
import com.soltetec.newstar.module.newlive.model.LiveTagModel;
import com.soltetec.newstar.support.widget.PatternTextView;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.course.CourseBean;
import com.sina.ggt.httpprovider.data.live.CommentLiveTypeBean;
import com.sina.ggt.httpprovider.data.live.CommentNewsTypeBean;
import com.sina.ggt.httpprovider.data.live.CommentTextImageTypeBean;

import q.rorbin.badgeview.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Implements PatternTextView.StockClickListener so that every PatternTextView bound here can
 * report stock taps back to onStockClick.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PatternTextView.StockClickListener {
    /**
     * Backing store for the rows; adapter position i is always comments.get(i), so each mutation
     * must be followed by the matching notify call.
     */
    private final List<NewLiveComment> comments = new ArrayList<>();
    /**
     * Optional; every click handler checks it for null and reads it at tap time, so it can be set
     * after binding.
     */
    CommentClickListener listener;
    /**
     * Image URLs of all "img" and "text_json" comments, in list order; rebuilt by refreshImageUrls
     * after every mutation and handed to onMediaClick so a viewer can page across all images.
     */
    public final ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Captured from the first parent in onCreateViewHolder; stays null until then, and the bind
     * methods skip Glide loads while it is null.
     */
    private Context context;

    public interface CommentClickListener {
        /**
         * For link taps; holder is null when the link comes from a text_json card, and the URL
         * travels in the content argument.
         */
        void onContentClick(RecyclerView.ViewHolder holder, String type, String content, String time);

        void onNewsClick(CommentNewsTypeBean bean);

        void onLiveClick(CommentLiveTypeBean bean);

        void onCourseClick(CourseBean bean);

        /**
         * type is "img" or "text_json" here; imageUrls is the adapter's live list, not a snapshot.
         */
        void onMediaClick(RecyclerView.ViewHolder holder, String type, String shareUrl, String content, ArrayList<String> imageUrls);
    }

    @Override
    public int getItemViewType(int position) {
        // getComment may return null past the end, so LiveRoomLayoutHelper receives null in that
        // case.
        NewLiveComment comment = getComment(position);
        return LiveRoomLayoutHelper.Companion.getCommentType(comment);
    }

    public NewLiveComment getComment(int index) {
        // Indices at or past the end give null instead of throwing; a negative index still throws
        // from List.get.
        return comments.size() <= index ? null : comments.get(index);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void addComment(NewLiveComment comment) {
        // Appended row lands at index size-1, e.g. the 4th comment is inserted at position 3.
        comments.add(comment);
        refreshImageUrls();
        notifyItemInserted(comments.size() - 1);
    }

    public void appendComments(List<NewLiveComment> comments) {
        // Null or empty input changes nothing and sends no notification.
        if (comments == null || comments.size() == 0) return;
        this.comments.addAll(comments);
        refreshImageUrls();
        // The parameter shadows the field; the start is computed after addAll, e.g. 3 existing
        // plus 2 new gives size 5 and a range starting at 5-2 = 3, count 2.
        notifyItemRangeInserted(this.comments.size() - comments.size(), comments.size());
    }

    public void prependComments(List<NewLiveComment> comments) {
        if (comments == null || comments.isEmpty())
            return;

        // New rows take positions 0..n-1 and shift every existing row down by n.
        this.comments.addAll(0, comments);
        refreshImageUrls();
        notifyItemRangeInserted(0, comments.size());
    }

    public void removeComment(NewLiveComment comment) {
        Iterator<NewLiveComment> iterator = comments.iterator();
        while (iterator.hasNext()) {
            // Removes every entry with the same sequence number, so duplicates all go in one call.
            if (iterator.next().getSequenceNo() == comment.getSequenceNo()) {
                iterator.remove();
            }
        }
        refreshImageUrls();
        // A full refresh is used because the removed positions are not tracked.
        notifyDataSetChanged();
    }

    public void clearComments() {
        comments.clear();
        refreshImageUrls();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        NewLiveComment comment = getComment(position);
        // The first instanceof that matches picks the binder; the course branch binds the header
        // here and leaves the body to the holder itself.
        if (holder instanceof EmptyViewHolder) {
            bindUpdate((EmptyViewHolder) holder, comment);
        } else if (holder instanceof CommentLeftViewHolder) {
            bindLeftComment((CommentLeftViewHolder) holder, comment);
        } else if (holder instanceof TextLiveViewHolder) {
            bindLiveText((TextLiveViewHolder) holder, comment);
        } else if (holder instanceof VideoLiveViewHolder) {
            bindLiveVideo((VideoLiveViewHolder) holder, comment);
        } else if (holder instanceof TitleIntroViewHolder) {
            bindNewsArticle((TitleIntroViewHolder) holder, comment);
        } else if (holder instanceof NewsVideoViewHolder) {
            bindNewsVideo((NewsVideoViewHolder) holder, comment);
        } else if (holder instanceof CommentContentViewHolder) {
            bindTextImage((CommentContentViewHolder) holder, comment);
        } else if (holder instanceof CourseCommentHolder) {
            bindCommonHeader((CourseCommentHolder) holder, comment);
            ((CourseCommentHolder) holder).bindComment(comment, true, this::onCourseClick);
        }
    }

    /**
     * Kotlin callback for CourseCommentHolder; returning null satisfies the Unit return type from
     * Java.
     */
    Unit onCourseClick(CourseBean courseBean) {
        if (listener != null) {
            listener.onCourseClick(courseBean);
        }
        return null;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is kept; later calls reuse it.
        if (context == null) context = parent.getContext();
        // These numbers must match what LiveRoomLayoutHelper.getCommentType returns. Any other
        // value falls back to the left comment layout.
        if (viewType == 0) {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_type_update, parent, false));
        } else if (viewType == 1) {
            return new CommentLeftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_left, parent, false));
        } else if (viewType == 2) {
            return new TextLiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_type_live_text, parent, false));
        } else if (viewType == 3) {
            return new VideoLiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_type_live_video, parent, false));
        } else if (viewType == 4) {
            return new TitleIntroViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_type_news_article, parent, false));
        } else if (viewType == 5) {
            return new NewsVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_type_news_video, parent, false));
        } else if (viewType == 6) {
            return new CommentContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_type_text_image, parent, false));
        } else if (viewType == 10) {
            return new CourseCommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_course, parent, false));
        } else {
            return new CommentLeftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_left, parent, false));
        }
    }

    /**
     * Content is a JSON object with title, subTitle, context and url fields; empty text fields
     * hide their view, and an empty url hides the image.
     */
    private void bindTextImage(CommentContentViewHolder holder, NewLiveComment comment) {
        if (comment == null || comment.getContent() == null) return;
        bindCommonHeader(holder, comment);
        CommentTextImageTypeBean bean = JSON.parseObject(comment.getContent(), CommentTextImageTypeBean.class);

        bindTextView(holder.titleView, bean.title, comment);
        bindTextView(holder.subTitleView, bean.subTitle, comment);
        bindTextView(holder.contentView, bean.context, comment);

        if (TextUtils.isEmpty(bean.url)) {
            holder.commentImage.setVisibility(View.GONE);
        } else {
            holder.commentImage.setVisibility(View.VISIBLE);
            // Image is downscaled to 232dp wide, e.g. 696 px at density 3.
            int pxWidth = DisplayUtil.dp2px(holder.itemView.getContext(), 232);
            // With no context the image view stays visible without a load, and the click listener
            // below is not attached.
            if (context == null) return;
            Glide.with(context)
                    .load(bean.url)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_default_comment).override(pxWidth)
                            .error(R.mipmap.ic_default_comment))
                    .into(holder.commentImage);
            holder.commentImage.setOnClickListener(v -> {
                onTextImageClick(holder, bean, v);
            });
        }
    }

    private void bindTextView(PatternTextView textView, String content, NewLiveComment comment) {
        // Link detection runs only for teacher comments; for everyone else URLs stay plain text.
        textView.setNoCheckHttp(!comment.isTeacherComment());
        textView.setContentText(content);
        textView.setHttpClickListener(url -> {
            onLinkClick(url);
        });
        // 专家和老师评论，可以链接跳转
        textView.setEnableLink(comment.isTeacherComment());
        // Stock mentions route back to this adapter's onStockClick.
        textView.setStockClickListener(this);
        // Empty or null content hides the view so the card has no blank line.
        if (StringUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void bindNewsVideo(NewsVideoViewHolder holder, NewLiveComment comment) {
        if (comment == null || comment.getContent() == null) return;
        bindCommonHeader(holder, comment);
        // Uses bean.title and bean.img; the whole card is the click target.
        CommentNewsTypeBean bean = JSON.parseObject(comment.getContent(), CommentNewsTypeBean.class);
        holder.titleView.setText(bean.title);
        if (StringUtils.isEmpty(bean.title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        if (context == null) return;
        Glide.with(context)
                .load(bean.img)
                .apply(new RequestOptions().placeholder(R.mipmap.bg_default_text_live)
                        .error(R.mipmap.bg_default_text_live))
                .into(holder.newsBgImage);
        holder.commentContent.setOnClickListener(v -> {
            onNewsVideoClick(bean, v);
        });
    }

    private void bindNewsArticle(TitleIntroViewHolder holder, NewLiveComment comment) {
        if (comment == null || comment.getContent() == null) return;
        bindCommonHeader(holder, comment);
        CommentNewsTypeBean bean = JSON.parseObject(comment.getContent(), CommentNewsTypeBean.class);
        holder.titleView.setText(bean.title);
        if (StringUtils.isEmpty(bean.title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        // When the introduction is empty, a fixed share caption is shown instead.
        holder.introductionView.setText(StringUtils.isEmpty(bean.introduction) ? "分享自@示例财经" : bean.introduction);
        if (context == null) return;
        Glide.with(context)
                .load(bean.img)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default_comment)
                        .error(R.mipmap.ic_default_comment))
                .into(holder.logoView);

        holder.commentContent.setOnClickListener(v -> {
            onNewsCardClick(bean, v);
        });
    }

    private void bindLiveVideo(VideoLiveViewHolder holder, NewLiveComment comment) {
        if (comment == null || comment.getContent() == null) return;
        bindCommonHeader(holder, comment);
        CommentLiveTypeBean bean = JSON.parseObject(comment.getContent(), CommentLiveTypeBean.class);
        holder.titleView.setText(bean.title);
        if (StringUtils.isEmpty(bean.title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        if (context == null) return;
        Glide.with(context)
                .load(bean.img)
                .apply(new RequestOptions().placeholder(R.mipmap.bg_default_text_live)
                        .error(R.mipmap.bg_default_text_live))
                .into(holder.liveBgImage);
        holder.commentContent.setOnClickListener(v -> {
            onLiveVideoClick(bean, v);
        });
    }

    /**
     * Unlike the other card binders, the click listener is set before the context check, so the
     * card stays tappable even if the image load is skipped.
     */
    private void bindLiveText(TextLiveViewHolder holder, NewLiveComment comment) {
        if (comment == null || comment.getContent() == null) return;
        bindCommonHeader(holder, comment);
        CommentLiveTypeBean bean = JSON.parseObject(comment.getContent(), CommentLiveTypeBean.class);
        holder.titleView.setText(bean.title);
        if (StringUtils.isEmpty(bean.title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        holder.commentContent.setOnClickListener(v -> {
            onLiveCardClick(bean, v);
        });
        if (context == null) return;
        Glide.with(context)
                .load(bean.img)
                .apply(new RequestOptions().placeholder(R.mipmap.bg_default_text_live)
                        .error(R.mipmap.bg_default_text_live))
                .into(holder.liveBgImage);
    }

    /**
     * Update rows carry only the shared header.
     */
    private void bindUpdate(EmptyViewHolder holder, NewLiveComment comment) {
        if (comment == null || comment.getContent() == null) return;
        bindCommonHeader(holder, comment);
    }

    private void bindLeftComment(CommentLeftViewHolder holder, NewLiveComment comment) {
        if (comment == null || comment.getContent() == null) return;
        bindCommonHeader(holder, comment);
        // Only "img" and "text" message types get a body; any other type shows just the header.
        if (comment.getMessageType().equals("img")) {
            bindImageComment(holder, comment);
        } else if (comment.getMessageType().equals("text")) {
            bindTextComment(holder, comment);
        }
    }

    private void bindTextComment(CommentLeftViewHolder holder, NewLiveComment comment) {
        // A comment counts as the current user's own when its creator equals the logged-in user's
        // roomToken; own comments get the pink bubble and orange text.
        if (comment.getCreateUser().equals(UserHelper.getInstance().getUser().roomToken)) {
            holder.llComment.setBackgroundResource(R.mipmap.comment_bg_pink);
            holder.commentText.setTextColor(ContextCompat.getColor(context, R.color.color_FE4E12));
        } else {
            holder.llComment.setBackgroundResource(R.mipmap.comment_bg_white);
            holder.commentText.setTextColor(ContextCompat.getColor(context, com.soltetec.newstar.R.color.ggt_warning_name));
        }
        // Holders are recycled between text and image comments, so every view the image branch may
        // show is reset here.
        holder.commentImage.setVisibility(View.GONE);
        holder.commentText.setVisibility(View.VISIBLE);
        holder.clComment.setVisibility(View.VISIBLE);
        holder.commentText.setNoCheckHttp(!comment.isTeacherComment());
        holder.commentText.setContentText(comment.getContent());

        holder.marketingAd.setVisibility(View.GONE);
        holder.previousVideoContainer.setVisibility(View.GONE);
        holder.playVideo.setVisibility(View.GONE);
        holder.redPoint.setVisibility(View.GONE);
        holder.voiceDuration.setVisibility(View.GONE);
        holder.imageAnswerView.setVisibility(View.GONE);
        holder.textAnswerView.setVisibility(View.GONE);
        holder.questionCutView.setVisibility(View.GONE);
        holder.question.setVisibility(View.GONE);

        holder.commentText.setHttpClickListener(url -> {
            onTextLinkClick(holder, url);
        });
        // 专家和老师评论，可以链接跳转
        holder.commentText.setEnableLink(comment.isTeacherComment());
        holder.commentText.setStockClickListener(this);
        // May rewrite commentText with the same content or add a reply prefix, so it must run
        // after setContentText above.
        bindParentCommentDefault(holder, comment);
        // Clears the image-click listener a recycled image row may have left on the container.
        holder.commentContent.setOnClickListener(null);
    }

    private void bindImageComment(CommentLeftViewHolder holder, NewLiveComment comment) {
        // Image rows drop the bubble backgrounds that text rows set.
        holder.commentContent.setBackground(null);
        holder.llComment.setBackground(null);
        holder.commentImage.setVisibility(View.VISIBLE);
        holder.clComment.setVisibility(View.GONE);
        holder.commentText.setVisibility(View.GONE);
        holder.marketingAd.setVisibility(View.GONE);
        holder.previousVideoContainer.setVisibility(View.GONE);
        holder.playVideo.setVisibility(View.GONE);
        holder.redPoint.setVisibility(View.GONE);
        holder.voiceDuration.setVisibility(View.GONE);
        holder.tv_parent_comment.setVisibility(View.GONE);
        holder.imageAnswerView.setVisibility(View.GONE);
        holder.textAnswerView.setVisibility(View.GONE);
        holder.questionCutView.setVisibility(View.GONE);
        holder.question.setVisibility(View.GONE);
        // Hides the parent panel here; image rows never call bindParentComment.
        holder.setParentCommentVisible(false);

        // contentTxt holds the image URL, optionally followed by "###" and a caption:
        // "a.jpg###nice" gives ["a.jpg", "nice"], "a.jpg" gives ["a.jpg"]. A caption is shown only
        // when there are exactly two parts.
        String[] image = comment.getContentTxt().split("###");


        // Without a caption the image gets a 0.5dp margin on all sides; the caption branch below
        // swaps in 9dp left, right and bottom.
        RelativeLayout.LayoutParams commentImageLayoutParam = (RelativeLayout.LayoutParams) holder.commentImage.getLayoutParams();
        commentImageLayoutParam.setMargins(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, holder.itemView.getContext().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, holder.itemView.getContext().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, holder.itemView.getContext().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, holder.itemView.getContext().getResources().getDisplayMetrics())
        );
        holder.commentImage.setLayoutParams(commentImageLayoutParam);

        if (context == null) return;
        // Loaded at original size so the listener sees the real bitmap dimensions and sizes the
        // view itself.
        Glide.with(context).asBitmap().load(image != null && image.length != 0 ? image[0] : "")
                .placeholder(com.soltetec.newstar.R.mipmap.ic_default_comment)
                .error(com.soltetec.newstar.R.mipmap.ic_default_comment)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The box is capped at 250dp tall and (screen width - 124dp) wide, keeping
                        // the aspect ratio with integer division. At density 2 on a 1080 px screen
                        // (cap 500 px, max width 832): 1000x2000 becomes 250x500; 3000x1000 gives
                        // realWidth 1500 > 832, so 832 wide and 500*832/1500 = 277 tall; 1664x400
                        // becomes 832x200; 300x200 is kept as is.
                        ViewGroup.LayoutParams para = holder.commentImage.getLayoutParams();
                        if (holder.commentImage.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            holder.commentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        int maxWidth = DisplayUtils2.getScreenWidth(holder.commentImage.getContext()) - DisplayUtil.dp2px(holder.commentImage.getContext(), 124f);
                        if (resource.getHeight() > DisplayUtil.dp2px(holder.commentImage.getContext(), 250f)) {
                            para.height = DisplayUtil.dp2px(holder.commentImage.getContext(), 250f);
                            int realWidth = resource.getWidth() * DisplayUtil.dp2px(holder.commentImage.getContext(), 250f) / resource.getHeight();
                            if (realWidth > maxWidth) {
                                para.height = para.height * maxWidth / realWidth;
                                para.width = maxWidth;
                            } else {
                                para.width = realWidth;
                            }
                        } else {
                            if (resource.getWidth() > maxWidth) {
                                para.height = resource.getHeight() * maxWidth / resource.getWidth();
                                para.width = maxWidth;
                            } else {
                                para.height = resource.getHeight();
                                para.width = resource.getWidth();
                            }
                        }

                        // The new size must be applied before Glide draws the bitmap into the
                        // view.
                        holder.commentImage.setLayoutParams(para);
                        // Posted on both success and failure, so subscribers hear about every
                        // finished image load.
                        EventBus.getDefault().post(new LiveTagModel());
                        // Returning false lets Glide go on and set the bitmap or the error
                        // drawable into the view.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        EventBus.getDefault().post(new LiveTagModel());
                        return false;
                    }
                })
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(holder.commentImage);

        holder.commentContent.setOnClickListener(v -> {
            // Passes only the URL part of the split content, plus the whole imageUrls list.
            onImageClick(holder, image, v);
        });

        // The caption reuses the text views, and the image margin changes to 9dp left, right and
        // bottom with none on top.
        if (image != null && image.length == 2) {
            holder.commentText.setVisibility(View.VISIBLE);
            holder.clComment.setVisibility(View.VISIBLE);
            holder.commentText.setContentText(image[1]);
            commentImageLayoutParam = (RelativeLayout.LayoutParams) holder.commentImage.getLayoutParams();
            commentImageLayoutParam.setMargins(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9F, holder.itemView.getContext().getResources().getDisplayMetrics()),
                    0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9F, holder.itemView.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9F, holder.itemView.getContext().getResources().getDisplayMetrics())
            );
            holder.commentImage.setLayoutParams(commentImageLayoutParam);
        }
    }

    /**
     * Relies on context being set; onCreateViewHolder sets it before any bind runs.
     */
    private void bindHeaderColors(CommentBaseViewHolder holder, NewLiveComment comment) {
        holder.nameView.setTextColor(context.getResources().getColor(com.soltetec.newstar.R.color.text_commom_gray));
        holder.timeView.setTextColor(context.getResources().getColor(com.soltetec.newstar.R.color.text_commom_gray));
    }

    private void bindCommonHeader(CommentBaseViewHolder holder, NewLiveComment comment) {
        // Shared by all row types; bindTextImage and the other binders call it before reading
        // their own bean.
        if (comment == null || comment.getContent() == null) return;
        // Stores the comment's tag on the row view so code holding only the view can identify the
        // comment.
        holder.itemView.setTag(comment.getTag());
        bindUserInfo(holder, comment);
        bindHeaderColors(holder, comment);
        holder.teacherTag.setVisibility(comment.isTeacherComment() ? View.VISIBLE : View.GONE);
        if (context == null) return;
        // Default-logo users get the local avatar resource instead of a URL; the 40dp square
        // override uses the application's display metrics. The custom target sets the bitmap
        // directly on the image view.
        Glide.with(context).asBitmap().load(comment.isUserLogoDefault() ? R.mipmap.ic_home_avatar : comment.getUserAvatar())
                .apply(new RequestOptions()
                        .override((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40F, NBApplication.getInstance2().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40F, NBApplication.getInstance2().getResources().getDisplayMetrics()))
                        .placeholder(R.mipmap.ic_home_avatar)
                        .error(R.mipmap.ic_home_avatar)
                )
                .into(new ImageViewTarget<Bitmap>(holder.headPortrait) {

                    @Override
                    protected void setResource(Bitmap resource) {
                        holder.headPortrait.setImageBitmap(resource);
                    }
                });
    }

    private void bindUserInfo(CommentBaseViewHolder holder, NewLiveComment comment) {
        // The current user's own comments show the fixed "me" label instead of their display name.
        if (comment.getCreateUser().equals(UserHelper.getInstance().getUser().roomToken)) {
            holder.nameView.setText("我");
        } else {
            holder.nameView.setText(comment.getDisplayName());
        }
        holder.timeView.setText(TimeUtils.formatSmartDate(comment.getTime()));
    }

    private void onLinkClick(String url) {
        if (listener != null) {
            // Links from text_json cards carry no holder and an empty type and time; the URL goes
            // in the content slot.
            listener.onContentClick(null, "", url, "");
        }
    }

    /**
     * Each of these click handlers forwards to the listener if there is one, then reports the
     * tapped view to click tracking.
     */
    @SensorsDataInstrumented
    private void onImageClick(CommentLeftViewHolder holder, String[] image, View v) {
        if (listener != null) {
            listener.onMediaClick(holder, "img", image != null && image.length != 0 ? image[0] : "", "", imageUrls);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onTextLinkClick(CommentLeftViewHolder holder, String url) {
        if (listener != null) {
            // Links inside plain text comments carry the row holder and type "text".
            listener.onContentClick(holder, "text", url, "");
        }
    }

    @SensorsDataInstrumented
    private void onLiveVideoClick(CommentLiveTypeBean bean, View v) {
        if (listener != null) {
            listener.onLiveClick(bean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNewsVideoClick(CommentNewsTypeBean bean, View v) {
        if (listener != null) {
            listener.onNewsClick(bean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLiveCardClick(CommentLiveTypeBean bean, View v) {
        if (listener != null) {
            listener.onLiveClick(bean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTextImageClick(CommentContentViewHolder holder, CommentTextImageTypeBean bean, View v) {
        if (listener != null) {
            // Sends the card's own url with type "text_json"; imageUrls contains it too when it is
            // non-empty.
            listener.onMediaClick(holder, "text_json", bean.url, "", imageUrls);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNewsCardClick(CommentNewsTypeBean bean, View v) {
        if (listener != null) {
            listener.onNewsClick(bean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCommentListener(CommentClickListener listener) {
        // Replacing the listener affects rows already bound, since handlers read the field when
        // tapped.
        this.listener = listener;
    }

    private void refreshImageUrls() {
        // Rebuilt from scratch each time, so its order always follows the current comment order.
        imageUrls.clear();
        for (int i = 0; i < comments.size(); i++) {
            NewLiveComment comment = comments.get(i);
            if (comments.get(i) != null && comments.get(i).getMessageType().equals("img")) {
                // The whole contentTxt is added, including any "###" caption part.
                imageUrls.add(comment.getContentTxt());
            } else if (comments.get(i) != null && comments.get(i).getMessageType().equals("text_json")) {
                // A text_json row that fails to parse is skipped, so one bad row does not stop the
                // others.
                try {
                    CommentTextImageTypeBean bean = JSON.parseObject(comment.getContentTxt(), CommentTextImageTypeBean.class);
                    if (!StringUtils.isEmpty(bean.url)) {
                        imageUrls.add(bean.url);
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * 获取第一条评论的id
     *
     * @return 第一条存在的评论的id, 如果没有则为null
     */
    public Long getFirstSequenceNo() {
        return comments.size() == 0 ? null : comments.get(0).getSequenceNo();
    }

    /**
     * 填充默认的父评论信息
     */
    protected void bindParentCommentDefault(CommentLeftViewHolder holder, NewLiveComment comment) {
        // The default variant shows the parent as "name: content" in the regular parent panel.
        bindParentComment(holder, comment, false);
    }

    /**
     * 填充父评论信息
     */
    protected void bindParentComment(CommentLeftViewHolder holder, NewLiveComment comment, boolean isExcellentComment) {
        // There are three outcomes: no parent info hides the chosen panel; a reply fills it;
        // parent info on a non-reply hides it too. The excellent variant uses the jingxuan panel
        // and hides the regular one, and the default does the reverse.
        if (holder == null || comment == null) {
            return;
        }
        if (comment.getParentInfo() == null) {
            if (isExcellentComment) {
                holder.setJingxuanParentVisible(false);
            } else {
                holder.setParentCommentVisible(false);
            }
            return;
        }
        if (comment.isReplyComment()) {
            PatternTextView textView;
            if (isExcellentComment) {
                holder.setJingxuanParentVisible(true);
                holder.setParentCommentVisible(false);
                textView = holder.tvJingxuanParent;
            } else {
                holder.setJingxuanParentVisible(false);
                holder.setParentCommentVisible(true);
                textView = holder.tv_parent_comment;
            }
            // Link detection follows the parent's teacher flag, not the reply author's.
            textView.setNoCheckHttp(!comment.getParentInfo().isTeacherComment());
            // Null or empty parent content becomes "", so the default text is "A: " for a parent
            // named A with no content.
            String contentParent = StringUtils.isEmpty(comment.getParentInfo().getContent()) ? "" : comment.getParentInfo().getContent();
            String content = comment.getContent();
            if (isExcellentComment) {
                textView.setContentText(contentParent);
            } else {
                // E.g. parent "A" with content "hi" gives "A: hi".
                textView.setContentText(comment.getParentInfo().getDisplayName() + ": " + contentParent);
            }
            textView.setEnableLink(comment.getParentInfo().isTeacherComment());
            textView.setStockClickListener(this);
            // In the excellent variant the reply text gets the "【回复】" prefix; otherwise this sets
            // the same content as bindTextComment did.
            holder.commentText.setContentText((isExcellentComment ? "【回复】" : "") + content);
        } else {
            if (isExcellentComment) {
                holder.setJingxuanParentVisible(false);
            } else {
                holder.setParentCommentVisible(false);
            }
        }
    }

    @Override
    public void onStockClick(String stockText) {
        // Drops one leading marker character, takes the name up to "(" and the code inside the
        // parentheses: for a marker c, "cABC(sz000001)" gives name "ABC" and code "sz000001".
        String name = stockText.substring(1, stockText.indexOf('('));
        String code = stockText.substring(stockText.indexOf('(') + 1, stockText.indexOf(')'));
        // Only codes starting with sh or sz in any case open a detail page; others are ignored.
        if (code.toLowerCase().startsWith("sh") || code.toLowerCase().startsWith("sz")) {
            Stock stock = new Stock();
            stock.name = name;
            // The first two characters become the market with their case kept ("sz"); the rest is
            // the symbol ("000001").
            stock.market = code.substring(0, 2);
            stock.symbol = code.substring(2);
            context.startActivity(QuotationDetailActivity.createParcelableIntent(context, stock, "liveroom"));
        }
    }
}
