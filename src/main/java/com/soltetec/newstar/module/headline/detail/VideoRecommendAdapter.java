/*
 * Renders recommended videos as rows showing title, author name, play count, author avatar and
 * cover image. Dashes and placeholder images stand in for missing data. Each row's click goes
 * through onItemClick, which hands the item to an optional listener and then records a view click
 * for analytics.
 */
package com.soltetec.newstar.module.headline.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.NumberFormatter;
import com.soltetec.newstar.support.utils.FormatUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.RecommendAttr;
import com.sina.ggt.httpprovider.data.RecommendAuthor;
import com.sina.ggt.httpprovider.data.RecommendInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoRecommendAdapter extends BaseQuickAdapter<RecommendInfo, BaseViewHolder> {
    /**
     * Public and also set through setClickListener; while it is null, clicks are only tracked.
     */
    public OnRecommendClickListener clickListener;

    public VideoRecommendAdapter() {
        // Every row uses item_video_recommend, which must contain each id read in convert.
        super( R.layout.item_video_recommend );
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendInfo item) {
        // A null item returns before any view is touched, so a recycled row keeps its previous
        // content and click listener.
        if( item == null){
            return ;
        }

        Context context = helper.itemView.getContext();
        RecommendAttr attribute = item.attribute;
        RecommendAuthor author = item.author;
        //标题
        helper.setText( com.soltetec.uranus.R.id.tv_title,FormatUtils.orDashIfEmpty( item.title ) );
        //作者姓名
        helper.setText( com.soltetec.uranus.R.id.tv_name , null == author ? "--" : FormatUtils.orDashIfEmpty( author.name ));
        //播放次数
        helper.setText( com.soltetec.uranus.R.id.tv_play_times, String.format( context.getString( R.string.video_play_times ) , NumberFormatter.formatCount( item.hitCount ) ));

        ImageView imageView = helper.getView( R.id.iv_pic );
        // For both images an empty string is loaded when data is missing, and the placeholder,
        // also set as the error image, stays visible.
        CircleImageView circleImageView = helper.getView( com.soltetec.uranus.R.id.civ_avatar );
        //作者头像
        Glide.with(context)
                .asDrawable()
                .load( null == author ? "" : author.logo )
                .apply( new RequestOptions().placeholder( R.mipmap.ic_login_avatar_default ).error( R.mipmap.ic_login_avatar_default ) )
                .into( circleImageView );

        //封面照片
        Glide.with(context)
                .asDrawable()
                .load( ( null == attribute || TextUtils.isEmpty( attribute.imageUrl ) )? "" : attribute.imageUrl )
                .apply( new RequestOptions().placeholder( R.mipmap.placeholder_video_cover ).error( R.mipmap.placeholder_video_cover ) )
                .into( imageView );

        // The listener is set again on every bind, so a recycled row always reports the item it
        // now shows.
        helper.itemView.setOnClickListener( view -> onItemClick( item, view ) );
    }

    public void setClickListener( OnRecommendClickListener clickListener){
        this.clickListener = clickListener;
    }

    @SensorsDataInstrumented
    private void onItemClick(RecommendInfo item, View view ){
        if( null != clickListener){
            clickListener.onRecommendClick( item );
        }

        // Tracking runs after the listener call, and also when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick( view );
    }

    public interface OnRecommendClickListener{
        void onRecommendClick(RecommendInfo item);
    }
}
