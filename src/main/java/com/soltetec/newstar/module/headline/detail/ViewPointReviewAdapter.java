/*
 * Shows comments in a RecyclerView, with one footer row after them, and picks one of two item
 * layouts from the style given at construction. setReviews brings in the list and the has-more
 * flag. Binding fills each comment's name, relative time, rich content, avatar and like state, and
 * the footer text comes from the flag. Tapping the like area either starts login or reports the
 * current state to the listener. In the second case it also flips the like flag and count on the
 * item object and rebinds every row.
 */
package com.soltetec.newstar.module.headline.detail;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.NumberFormatter;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.widget.ExpandableTextView2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointCreatorInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ViewPointReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Comment rows use type 0, and the single row after the last comment uses type 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Activity activity;
    private List<ViewPointReviewsInfo> reviews;
    private LayoutInflater inflater;
    private boolean hasMore;
    private OnSupportClickListener supportListener;
    /**
     * 0 selects the detail comment layout, and any other value selects the alternate layout.
     */
    private int style = 0;

    public ViewPointReviewAdapter(Activity activity, int style) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.style = style;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than the two defined, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            if(style == 0){
                viewHolder = new CommentViewHolder(inflater.inflate(R.layout.item_view_point_detail_comment_info, parent, false));
            }else{
                viewHolder = new CommentViewHolder(inflater.inflate(R.layout.item_td_home_comment_info, parent, false));
            }
        } else if (viewType == TYPE_FOOTER) {
            viewHolder = new FooterViewHolder(inflater.inflate(R.layout.common_footer_layout, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder infoViewHolder = (CommentViewHolder) holder;
            // With a null list the only row, position 0, is typed as a comment, so this guard
            // leaves it unbound. An empty list instead makes position 0 a footer.
            if(reviews == null || reviews.size() == 0){
                return;
            }
            Resources resources = activity.getResources();
            final ViewPointReviewsInfo info = reviews.get(position);
            final ViewPointCreatorInfo creator = info.creator;

            // With no creator the name shows "--" and the avatar source is an empty string, with
            // the default avatar set as both placeholder and error image.
            infoViewHolder.nameText.setText(creator == null ? "--" : creator.nickName);
            infoViewHolder.timeText.setText(TimeFormatter.formatRelativeMinute(info.createTime));
            // The official-creator flag and the comment text go to NumberFormatter.setRichContent,
            // which fills the expandable content view.
            NumberFormatter.setRichContent(activity, isOfficialCreator(info), infoViewHolder.contentText, reviews.get(position).content ,"");
            ImageLoader2.with(activity)
                    .load(creator != null ? creator.image : "")
                    .placeholder(R.mipmap.ic_login_avatar_default)
                    .error(R.mipmap.ic_login_avatar_default)
                    .into(infoViewHolder.avatar);

            // isSupport 0 means not liked: gray icon and text, and a count of 0 shows the word for
            // "like" instead of a number. Any other value counts as liked and shows brand red with
            // the number, even when it is 0.
            if(info.isSupport == 0){
                infoViewHolder.likeIcon.setImageResource(R.mipmap.circle_like_normal);
                infoViewHolder.likeCountText.setTextColor(resources.getColor(R.color.common_quote_gray));
                if(info.supportCount == 0){
                    infoViewHolder.likeCountText.setText("点赞");
                }else{
                    infoViewHolder.likeCountText.setText(NumberFormatter.formatCount(info.supportCount));
                }

            }else{
                infoViewHolder.likeIcon.setImageResource(R.mipmap.circle_like_pressed);
                infoViewHolder.likeCountText.setTextColor(resources.getColor(R.color.common_brand_red));
                infoViewHolder.likeCountText.setText(NumberFormatter.formatCount(info.supportCount));
            }

            // A new listener is set on every bind so it captures this row's position and item, not
            // those from the holder's earlier use.
            infoViewHolder.likeLayout.setOnClickListener(v -> onLikeClicked(position, info, v));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // The footer reads "load more" while more pages exist and "no more" otherwise.
            if (hasMore) {
                viewHolder.footerText.setText("加载更多");
            } else {
                viewHolder.footerText.setText("没有更多了");
            }
        }

    }

    /**
     * A logged-out user is sent to login and nothing changes. With a listener set, the listener
     * gets the state before the toggle, and then the item flips locally: isSupport 0 with count 5
     * becomes 1 with 6, and 1 with 6 becomes 0 with 5. With no listener set, a logged-in tap
     * changes nothing.
     */
    @SensorsDataInstrumented
    private void onLikeClicked(int position, ViewPointReviewsInfo info, View view) {
        if (!UserHelper.getInstance().isLogin()) {
            FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
        } else if (supportListener != null){
            supportListener.onSupportChanged(position, info.isSupport);
            if(info.isSupport == 0){
                info.isSupport = 1;
                info.supportCount = info.supportCount + 1;
            }else{
                info.isSupport = 0;
                info.supportCount = info.supportCount - 1;
            }
            // Rebinds all rows, not only the tapped one.
            notifyDataSetChanged();
        }
        // The click is recorded with the analytics helper on every path, including the login
        // redirect.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer: with 3 comments, positions 0 to 2 are
        // items and 3 is the footer. With a null list every position is an item.
        if (reviews != null && position == reviews.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Always one row more than the comment count, for the footer, so a null list still gives
        // one row.
        return reviews != null ? reviews.size() + 1 : 1;
    }

    public void setSupportListener(OnSupportClickListener listener){
        supportListener = listener;
    }

    /**
     * 是否官方评论
     */
    public boolean isOfficialCreator(ViewPointReviewsInfo info) {
        return info.creatorType == 1;
    }

    /**
     * Keeps the given list reference rather than a copy, so like toggles later change the caller's
     * item objects too.
     */
    public void setReviews(List<ViewPointReviewsInfo> reviews, boolean hasMore) {
        this.reviews = reviews;
        notifyDataSetChanged();
        this.hasMore = hasMore;
    }

    /**
     * Views are found by id in whichever layout was inflated, so both layouts need these ids; the
     * ids come from two different R classes.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView nameText;
        private ImageView likeIcon;
        private TextView likeCountText;
        private ExpandableTextView2 contentText;
        private TextView timeText;
        private LinearLayout likeLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(com.soltetec.uranus.R.id.tv_name);
            likeIcon = itemView.findViewById(R.id.iv_viewpoint_like);
            likeCountText = itemView.findViewById(R.id.tv_like_num);
            contentText = itemView.findViewById(com.soltetec.uranus.R.id.tv_content);
            timeText = itemView.findViewById(com.soltetec.uranus.R.id.tv_time);
            likeLayout = itemView.findViewById(R.id.ll_like);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.tv_bottom_text);
        }
    }

    /**
     * Receives the tapped row's position and its isSupport value from before the toggle.
     */
    public interface OnSupportClickListener{
         void onSupportChanged(int position, int state);
    }
}
