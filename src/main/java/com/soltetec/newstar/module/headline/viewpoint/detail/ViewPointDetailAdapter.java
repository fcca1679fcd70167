/*
 * Drives the list on a viewpoint detail screen. Position 0 shows the post, position 1 the users
 * who liked it, position 2 the comment header with its two sort buttons, and later positions show
 * comments or an empty placeholder. The post row picks a layout from contentType and hands off to
 * a text, image, audio, video or article binder. Video goes through the shared
 * RecyclerPlayerManager and FullScreenPlayerManager, and audio through MusicManager. User actions
 * leave through listener interfaces set by the host; the host sends data back through setData,
 * updateViewPoint, updateStocks, onFollowChanged and playVideo, and small changes redraw through
 * integer payloads.
 */
package com.soltetec.newstar.module.headline.viewpoint.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.lorneza.data.Stock;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event2.BadgeInfo;
import com.soltetec.newstar.base.format.NumberFormatter;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.module.headline.detail.VideoDetailActivity;
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity;
import com.soltetec.newstar.module.headline.recommend.CommonStockAdapter;
import com.soltetec.newstar.module.headline.viewpoint.ImagePoolAdapter;
import com.soltetec.newstar.module.headline.viewpoint.ViewPointItem;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.support.utils.CollectionUtils;
import com.soltetec.newstar.support.utils.DensityUtil;
import com.soltetec.newstar.support.utils.DensityUtils;
import com.soltetec.newstar.support.utils.QuotationUtils;
import com.soltetec.newstar.support.utils.SongPlaybackHelper;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.utils.image.imagepreview.ImagePreviewActivity;
import com.soltetec.newstar.support.widget.ExpandableTextView2;
import com.soltetec.newstar.support.widget.FollowView;
import com.soltetec.newstar.support.widget.HeaderImageNameView;
import com.soltetec.newstar.support.widget.RadioStateImage;
import com.soltetec.newstar.support.widget.SortView;
import com.soltetec.newstar.support.widget.VideoCoverView;
import com.soltetec.newstar.support.widget.imageview.ImagePoolSingleLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.SpecialTopicStock;
import com.sina.ggt.httpprovider.data.viewpoint.SupportsInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointMediaInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager;
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager;
import com.sina.ggt.ytxplayer.player.YtxPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 观点详情页适配器
 */
public class ViewPointDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FullScreenPlayerManager.FullScreenListener, FullScreenPlayerManager.ExitFullScreenListener {

    /**
     * Used to inflate layouts, load images and start screens, and passed to
     * RecyclerPlayerManager.getInstance, so every player call here reaches the instance tied to
     * this activity.
     */
    private Activity activity;

    /**
     * Also sent as a payload by updateStocks, where it redraws only the stock chips of the post
     * row.
     */
    private static final int TYPE_CONTENT = 0;//观点内容

    /**
     * The constant's value is 5, but getItemViewType returns it for position 1, just after the
     * post.
     */
    private static final int TYPE_LIKE_USER = 5;//点赞用户

    private static final int TYPE_COMMENT_HEADER = 1;//评论区头部

    /**
     * Also sent as a payload by notifyLikeChanged, where it rebinds one comment row in place.
     */
    private static final int TYPE_COMMENT = 2;//评论

    private static final int TYPE_EMPTY = 3;//空数据

    private static final int TYPE_FOOTER = 4;//评论区底部

    private OnLikeClickListener likeListener;

    private OnFollowClickListener followListener;

    private OnSortChangedListener sortListener;

    private OnAudioRequestListener audioListener;//重新请求音频地址时用的监听器

    private OnVideoUrlRequestListener videoUrlListener;//重新请求视频地址时用的监听器

    /**
     * Called with the viewpoint id each time playback starts from the inline video cover.
     */
    private OnVideoIdListener videoIdListener;

    private LayoutInflater inflater;

    /**
     * The comment shown at adapter position p is reviews.get(p - 3), because three fixed rows come
     * before the comments.
     */
    private List<ViewPointReviewsInfo> reviews;//评论数据

    private ViewPointInfo viewPointInfo;//观点内容

    /**
     * Kept on the adapter rather than the holder, so a rebound comment header shows the sort the
     * user last chose.
     */
    private boolean isTimeSort = true;//默认按时间排序

    /**
     * Set to true in onCreatedFullScreenPlayerView and back to false in onAfterExitFullScreen;
     * while it is true, a detached row does not release the player.
     */
    private boolean isFullScreen = false;

    /**
     * Written by pausePlayer with the playing state just before it stops the player.
     */
    private boolean wasPlayingBeforeStop = false;

    /**
     * Only stored by setData.
     */
    private boolean hasMore = false;
    /**
     * Copied from newsBean.supports by the constructor, setData and updateViewPoint, then read in
     * reverse order when the like header is built.
     */
    private List<SupportsInfo> supports;//点赞用户数据
    /**
     * Total like count passed to the header view; it is kept apart from supports, which holds only
     * the listed users.
     */
    private long supportCount;

    /**
     * Keeps one CommonStockAdapter for each stock RecyclerView, so rebinding the post row reuses
     * its adapter. Weak keys let an entry go once its RecyclerView is no longer referenced.
     */
    private WeakHashMap<RecyclerView, CommonStockAdapter> adaptersByRecycler = new WeakHashMap<>();

    /**
     * Quotes keyed by market followed by symbol, filled by updateStocks. filterStocks shows a
     * topic stock only once its quote is here.
     */
    private Map<String, Stock> stockMap = new HashMap<>();

    /**
     * A null info is allowed and makes getItemCount return 0. A non-null info must have a non-null
     * newsBean, because its supports are read at once.
     */
    public ViewPointDetailAdapter(Activity activity, ViewPointInfo info) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.viewPointInfo = info;
        if (info != null) {
            supports = info.newsBean.supports;
            supportCount = info.supportCount;
        }
    }

    /**
     * No viewpoint gives no rows. Otherwise there are three fixed rows plus one per comment, or
     * four rows when there are no comments, the fourth being the empty placeholder. For example, 5
     * reviews give 8 rows, and positions 3 to 7 show reviews 0 to 4.
     */
    @Override
    public int getItemCount() {
        if (viewPointInfo == null) {
            return 0;
        } else if (viewPointInfo != null && reviews != null && reviews.size() > 0) {
            return reviews.size() + 3;
        } else {
            return 4;
        }
    }

    /**
     * Positions 0 to 2 are fixed. Position 3 is the empty view only when there are no reviews; any
     * other later position is a comment, so this relies on getItemCount to keep positions in
     * range.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_CONTENT;
        } else if (position == 1) {
            return TYPE_LIKE_USER;
        }else if (position == 2) {
            return TYPE_COMMENT_HEADER;
        }
        if (position == 3 && (reviews == null || reviews.size() == 0)) {
            return TYPE_EMPTY;
        }
        if (position == reviews.size() + 3) {
            return TYPE_FOOTER;
        }
        return TYPE_COMMENT;
    }

    /**
     * Only the post row depends on data: its layout comes from viewPointInfo.contentType. The
     * other types map one-to-one to their layouts and holders.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        if (type == TYPE_CONTENT) {
            if (viewPointInfo != null) {
                // Types 0, 1, 5 and 6 share the plain text layout, which has the image grid that
                // bindImages fills for 1, 5 and 6. A contentType not listed here leaves holder as
                // null.
                switch (viewPointInfo.contentType) {
                    case 0:
                        //文字
                        holder = new ContentHolder(inflater.inflate(R.layout.item_view_point_detail_plain_text, viewGroup, false));
                        break;
                    case 1:
                        //图文
                        holder = new ContentHolder(inflater.inflate(R.layout.item_view_point_detail_plain_text, viewGroup, false));
                        break;
                    case 2:
                        //音频
                        holder = new ContentHolder(inflater.inflate(R.layout.item_view_point_detail_audio, viewGroup, false));
                        break;
                    case 3:
                        //视频
                        holder = new ContentHolder(inflater.inflate(R.layout.item_view_point_detail_video, viewGroup, false));
                        break;
                    case 4:
                        //文章
                        holder = new ContentHolder(inflater.inflate(R.layout.item_view_point_detail_article, viewGroup, false));
                        break;

                    case 5:
                        holder = new ContentHolder(inflater.inflate(R.layout.item_view_point_detail_plain_text, viewGroup, false));
                        break;
                    case 6:
                        holder = new ContentHolder(inflater.inflate(R.layout.item_view_point_detail_plain_text, viewGroup, false));
                        break;
                }
            }
        } else if (type == TYPE_COMMENT_HEADER) {
            holder = new CommentHeaderHolder(inflater.inflate(R.layout.viewpoint_comment_header, viewGroup, false));
        } else if (type == TYPE_COMMENT) {
            holder = new ReviewHolder(inflater.inflate(R.layout.item_view_point_detail_comment_info, viewGroup, false));
        } else if (type == TYPE_EMPTY) {
            holder = new EmptyHolder(inflater.inflate(R.layout.empty_data_view, viewGroup, false));
        } else if (type == TYPE_FOOTER) {
            holder = new FooterHolder(inflater.inflate(R.layout.view_point_detail_footer, viewGroup, false));
        } else if (type == TYPE_LIKE_USER) {
            holder = new LikeHeaderHolder(inflater.inflate(R.layout.view_point_detail_like_header, viewGroup, false));
        }
        return holder;
    }

    /**
     * Redraws only part of a row when integer payloads came with a notifyItemChanged call; with no
     * payloads it falls back to the full bind below.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (CollectionUtils.isNullOrEmpty(payloads)) {
            // The base adapter's payload version calls the two-argument onBindViewHolder, so this
            // is a full rebind.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Every payload is read as an Integer; the notify calls in this adapter pass only the
            // TYPE_COMMENT, TYPE_CONTENT and 6 values.
            for (int integer : (List<Integer>) (List) payloads) {
                if (TYPE_COMMENT == integer) {
                    if (holder instanceof ReviewHolder) {
                        bindReview((ReviewHolder) holder, position);
                    }
                } else if (TYPE_CONTENT == integer) {
                    // Rebuilding only the stock list leaves the avatar, text and any playing video
                    // of the post row untouched.
                    if ((holder instanceof ContentHolder) && viewPointInfo!=null) {
                        bindStockList((ContentHolder) holder, viewPointInfo.specialTopicStocks);
                    }
                }else if (6 == integer) {
                    if ((holder instanceof ContentHolder) && viewPointInfo!=null) {
                        bindFollow((ContentHolder) holder);
                    }
                }
            }
        }
    }

    /**
     * Full bind, chosen by holder class rather than by position. Nothing binds until a viewpoint
     * is present.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (viewPointInfo == null) {
            return;
        }
        if (holder instanceof ReviewHolder) {
            bindReview((ReviewHolder) holder, position);
        } else if (holder instanceof CommentHeaderHolder) {
            //评论总数
            if (reviews != null) {
                // A formatted count of "0" becomes an empty string, so the header shows no number
                // when there are no comments.
                String total = NumberFormatter.formatCount(viewPointInfo.reviewCount);
                if ("0".equals(total)) {
                    total = "";
                }
                ((CommentHeaderHolder) holder).commentCount.setText(total);
            }
            // isTimeSort sets the two SortView states, so a recycled header shows the last choice.
            if (isTimeSort) {
                ((CommentHeaderHolder) holder).sortTime.setSortStatus(false);
                ((CommentHeaderHolder) holder).sortHot.setSortStatus(true);
            } else {
                ((CommentHeaderHolder) holder).sortTime.setSortStatus(true);
                ((CommentHeaderHolder) holder).sortHot.setSortStatus(false);
            }
            ((CommentHeaderHolder) holder).sortTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap changes nothing while no sort listener is set. Otherwise it updates
                    // both buttons, tells the listener, and stores the choice in isTimeSort for
                    // later binds.
                    if (sortListener != null) {
                        ((CommentHeaderHolder) holder).sortTime.setSortStatus(false);
                        ((CommentHeaderHolder) holder).sortHot.setSortStatus(true);
                        sortListener.onSortChanged(true);
                        isTimeSort = true;
                    }
                }
            });
            ((CommentHeaderHolder) holder).sortHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sortListener != null) {
                        ((CommentHeaderHolder) holder).sortTime.setSortStatus(true);
                        ((CommentHeaderHolder) holder).sortHot.setSortStatus(false);
                        sortListener.onSortChanged(false);
                        isTimeSort = false;
                    }
                }
            });
        } else if (holder instanceof ContentHolder) {

            ContentHolder contentHolder = (ContentHolder) holder;
            // The name, content and time views come from the com.soltetec.uranus resource class,
            // while the avatar and status use this app's R. Both are looked up on every bind
            // because ContentHolder caches no views.
            TextView tv_name = contentHolder.itemView.findViewById(com.soltetec.uranus.R.id.tv_name);
            ImageView iv_avater = contentHolder.itemView.findViewById(R.id.iv_avater);
            tv_name.setOnClickListener((v)->{
                openTeacherHome();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            iv_avater.setOnClickListener(this::onTeacherClick);
            //观点内容
            TextView contentText = contentHolder.itemView.findViewById(com.soltetec.uranus.R.id.tv_content);
            ImageLoader2.with(activity).load(viewPointInfo.creator.image)
                    .placeholder(R.mipmap.ic_login_avatar_default)
                    .error(R.mipmap.ic_login_avatar_default)
                    .into(iv_avater);
            // A missing nickname shows "--".
            tv_name.setText(TextUtils.isEmpty(viewPointInfo.creator.nickName) ? "--" : viewPointInfo.creator.nickName);
            bindFollow(contentHolder);
            //直播状态
            ImageView iv_status = contentHolder.itemView.findViewById(R.id.iv_status);
            // A live creator gets an animated GIF badge decoded as ARGB_8888. Otherwise the badge
            // is hidden and its background cleared, so a reused view keeps no old badge.
            if (viewPointInfo.creator.isLive()) {
                iv_status.setVisibility(View.VISIBLE);
                ImageLoader2.with(activity).asGif().load(R.mipmap.icon_live_must_read).format(DecodeFormat.PREFER_ARGB_8888).into(iv_status);
            } else {
                iv_status.setVisibility(View.GONE);
                iv_status.setBackground(null);
            }
            //观点的发布时间
            TextView tv_time = contentHolder.itemView.findViewById(com.soltetec.uranus.R.id.tv_time);
            // Only some content layouts have a time view, so it is set only when the lookup finds
            // one.
            if (tv_time != null) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(TimeFormatter.formatRelativeTime(viewPointInfo.createTime));
            }

            // The second argument is true here, while bindReview passes the isOfficialCreator
            // result for each comment.
            NumberFormatter.setRichContent(activity, true, contentText, viewPointInfo.newsBean.content, "");
            if(viewPointInfo == null){
                return;
            }
            // The chip list is shown only when the post names topic stocks. Even then
            // bindStockList shows only stocks whose quotes are already in stockMap.
            if (!CollectionUtils.isEmpty(viewPointInfo.specialTopicStocks)) {
                //绑定标签
               bindStockList(contentHolder, viewPointInfo.specialTopicStocks);
            }else {
                 //没有标签时不显示
                contentHolder.itemView.findViewById(com.soltetec.uranus.R.id.rv_stock_list).setVisibility(View.GONE);
            }
            //根据是图文还是音频还是视频绑定数据
            switch (viewPointInfo.contentType) {
                case 0:
                    //文字
                    break;
                case 1:
                    //图文
                    bindImages(contentHolder, viewPointInfo);
                    break;
                case 2:
                    //音频
                    bindAudio(contentHolder, viewPointInfo);
                    break;
                case 3:

                    //视频
                    bindVideo(contentHolder, viewPointInfo);
                    break;
                case 4:
                    //文章
                    bindArticle(contentHolder, viewPointInfo);
                    break;

                case 5:
                    bindImages(contentHolder, viewPointInfo);
                    break;
                case 6:
                    bindImages(contentHolder, viewPointInfo);
                    break;
            }
        } else if (holder instanceof EmptyHolder) {
            // The placeholder text uses "\r\n" to break across two lines.
            TextView textView = ((EmptyHolder) holder).itemView.findViewById(R.id.tv_empty_name);
            textView.setText("暂无评论\r\n赶快抢个沙发吧");
        } else if (holder instanceof LikeHeaderHolder) {

            // Builds one line of names from the like list. When no users are listed, both the
            // header container and its divider are hidden.
            StringBuilder names = new StringBuilder();
            if (supports!=null && supports.size()>0) {
                ((LikeHeaderHolder) holder).container.setVisibility(View.VISIBLE);
                ((LikeHeaderHolder) holder).divider.setVisibility(View.VISIBLE);
                List<String> icons = new ArrayList<>();

                // Walks supports from last to first, skipping entries with no creator. For [A, B,
                // C, D] the names read "D、C、B、A" and the avatars are D, C and B.
                for (int i = supports.size()-1; i >=0 ; i--) {
                    if (supports.get(i).creator!=null){
                        if (names.length()>0){
                            names.append("、");
                        }
                        names.append(supports.get(i).creator.nickName);
                        // At most three avatar URLs are collected, taken from the first users met
                        // in the reversed walk.
                        if (icons.size()<3){
                            icons.add(supports.get(i).creator.image);
                        }
                    }
                }

                String userNames = names.toString();
                // If every entry lacked a creator, the names string is empty and the image-name
                // view is hidden, even though the container stays visible.
                if (userNames.length()>0) {
                    ((LikeHeaderHolder) holder).imageNameView.setVisibility(View.VISIBLE);
                    ((LikeHeaderHolder) holder).imageNameView.setLikeUsers(names.toString(), icons, (int) supportCount);
                }else {
                    ((LikeHeaderHolder) holder).imageNameView.setVisibility(View.GONE);
                }
            }else {
                ((LikeHeaderHolder) holder).container.setVisibility(View.GONE);
                ((LikeHeaderHolder) holder).divider.setVisibility(View.GONE);
            }

        } else if (holder instanceof FooterHolder) {
        }
    }

    /**
     * 绘制标签
     */
    private void bindStockList(ContentHolder contentHolder, List<SpecialTopicStock> stockList) {
        // The post row is bound again by the TYPE_CONTENT payload, so this may run many times on
        // the same view; layouts without a stock list are skipped.
        final RecyclerView rvStockList = contentHolder.itemView.findViewById(com.soltetec.uranus.R.id.rv_stock_list);
        if (rvStockList == null) {
            return;
        }
        if (CollectionUtils.isEmpty(stockList)) {
            rvStockList.setVisibility(View.GONE);
        } else {
            rvStockList.setVisibility(View.VISIBLE);
            bindStockRecycler(rvStockList, stockList);
        }
    }

    /**
     * 绑定文章内容
     */
    private void bindArticle(com.soltetec.newstar.module.headline.viewpoint.detail.ViewPointDetailAdapter.ContentHolder contentHolder, ViewPointInfo viewPointInfo) {
        // Shows the first media entry as the article card: its title, and its cover image when
        // content.headImage is set. With no media the method returns before the click listener is
        // attached.
        TextView tv_article_content = contentHolder.itemView.findViewById(R.id.tv_article_content);
        ImageView iv_article_cover = contentHolder.itemView.findViewById(R.id.iv_article_cover);
        if (viewPointInfo == null) {
            return;
        }
        if (viewPointInfo.newsBean == null) {
            return;
        }
        if (viewPointInfo.newsBean.medias == null || viewPointInfo.newsBean.medias.size() <= 0) {
            return;
        }
        // Only the first media entry is used, even when more are present.
        ViewPointMediaInfo articleInfo = viewPointInfo.newsBean.medias.get(0);
        tv_article_content.setText(articleInfo.title);
        if (articleInfo.content != null && !TextUtils.isEmpty(articleInfo.content.headImage)) {
            iv_article_cover.setVisibility(View.VISIBLE);
            ImageLoader2.with(activity).load(articleInfo.content.headImage).placeholder(R.mipmap.placeholder_home_ad_banner_news).error(R.mipmap.placeholder_home_ad_banner_news).into(iv_article_cover);
        } else {
            iv_article_cover.setVisibility(View.GONE);
        }
        // A tap on the card area leads through onArticleClick to openArticle.
        contentHolder.itemView.findViewById(R.id.rl_article_area).setOnClickListener((v)->{
            onArticleClick(viewPointInfo, v);
        });
    }

    /**
     * 绑定音频内容
     */
    private void bindAudio(com.soltetec.newstar.module.headline.viewpoint.detail.ViewPointDetailAdapter.ContentHolder contentHolder, ViewPointInfo viewPointInfo) {
        // The play button's state comes from the MusicManager calls below, using the song id of
        // the SongInfo built from this viewpoint.
        RadioStateImage iv_audio_status = contentHolder.itemView.findViewById(R.id.iv_audio_status);
        TextView tv_audio_title = contentHolder.itemView.findViewById(R.id.tv_audio_title);
        ImageView iv_cover = contentHolder.itemView.findViewById(com.soltetec.uranus.R.id.iv_cover);
        tv_audio_title.setOnClickListener((v)->{
            onAudioClick(viewPointInfo,v);
        });
        MusicManager songPlayerManager = MusicManager.getInstance();
        SongPlaybackHelper songPlaybackHelper = SongPlaybackHelper.INSTANCE;
        // SongPlaybackHelper turns the viewpoint into the SongInfo whose id and URL drive play,
        // pause and address requests in onRadioClick.
        SongInfo songInfo = songPlaybackHelper.convertViewPointToSong(viewPointInfo);
        boolean isCurrentAudio = songPlayerManager.q(songInfo.getSongId());
        if (viewPointInfo == null) {
            return;
        }
        if (viewPointInfo.newsBean == null) {
            return;
        }
        if (viewPointInfo.newsBean.medias == null || viewPointInfo.newsBean.medias.size() <= 0) {
            return;
        }
        // Title and cover come from the first media entry; with no cover, the banner placeholder
        // is set directly.
        ViewPointMediaInfo audioInfo = viewPointInfo.newsBean.medias.get(0);
        tv_audio_title.setText(audioInfo.title);
        if (audioInfo.content != null && !TextUtils.isEmpty(audioInfo.content.headImage)) {
            ImageLoader2.with(activity).load(audioInfo.content.headImage).placeholder(R.mipmap.placeholder_home_ad_banner_news).error(R.mipmap.placeholder_home_ad_banner_news).into(iv_cover);
        } else {
            iv_cover.setImageResource(R.mipmap.placeholder_home_ad_banner_news);
        }
        iv_audio_status.updatePlayState(isCurrentAudio, songPlayerManager.m());
        // The status container, not the title, starts or pauses playback; a tap on the title opens
        // the publisher's page instead.
        contentHolder.itemView.findViewById(R.id.fl_status_container).setOnClickListener((v) -> {
            onRadioClick(songPlayerManager, songInfo, v);
        });
    }

    /**
     * 绑定图文内容
     */
    private void bindImages(com.soltetec.newstar.module.headline.viewpoint.detail.ViewPointDetailAdapter.ContentHolder contentHolder, ViewPointInfo viewPointInfo) {
        // Collects the address of every media entry, in order, for the image grid. The grid is
        // hidden when there is no media, but it still gets an adapter with an empty list.
        ImagePoolSingleLayout ipl_circle_image = contentHolder.itemView.findViewById(R.id.ipl_circle_image);
        final ArrayList<String> images = new ArrayList<>();
        if (viewPointInfo.newsBean != null && viewPointInfo.newsBean.medias != null && viewPointInfo.newsBean.medias.size() > 0) {
            for (ViewPointMediaInfo image : viewPointInfo.newsBean.medias) {
                images.add(image.address);
            }
            ipl_circle_image.setVisibility(View.VISIBLE);
        } else {
            ipl_circle_image.setVisibility(View.GONE);
        }
        // Each cell is the shorter screen side minus 75dp wide, with a 9:7 width-to-height ratio;
        // for example, 630 px wide gives 630 * 7 / 9 = 490 px high.
        int width = DensityUtil.requireInstance().getMinScreenSide() - DensityUtil.requireInstance().dipToPx(75);
        int height = width * 7 / 9;
        ipl_circle_image.setAdapter(new ImagePoolAdapter(activity, images, width, height));
        // Passes the tapped index to the preview screen, which opens on that image.
        ipl_circle_image.setOnImageClickListener((i, v) -> showImagePreview(images, i, v));
    }

    /**
     * 绑定视频内容
     */
    private void bindVideo(ContentHolder contentHolder, ViewPointInfo viewPointInfo) {
        // Fills the inline video card from the first media entry: title, play count, duration and
        // a 16:9 area. It then links the cover controller to the player and sets what happens on
        // play.
        final TextView tv_times = contentHolder.itemView.findViewById(R.id.tv_times);
        final TextView tv_video_title = contentHolder.itemView.findViewById(R.id.tv_video_title);
        final TextView tv_duration = contentHolder.itemView.findViewById(R.id.tv_duration);
        final RelativeLayout rl_video_area = contentHolder.itemView.findViewById(R.id.rl_video_area);
        final YtxPlayerView videoView = contentHolder.itemView.findViewById(R.id.video_view);
        final VideoCoverView videoController = contentHolder.itemView.findViewById(R.id.video_controller);
        final RelativeLayout rl_times = contentHolder.itemView.findViewById(R.id.rl_times);
        if (viewPointInfo == null) {
            return;
        }
        if (viewPointInfo.newsBean == null) {
            return;
        }
        if (viewPointInfo.newsBean.medias == null || viewPointInfo.newsBean.medias.size() <= 0) {
            return;
        }
        if (viewPointInfo.newsBean == null) {
            return;
        }
        if (viewPointInfo.newsBean.medias == null || viewPointInfo.newsBean.medias.size() <= 0) {
            return;
        }
        if (viewPointInfo.newsBean.medias.get(0) == null) {
            return;
        }
        // A tap on the title goes through onVideoClick to the video detail screen.
        ViewPointMediaInfo video = viewPointInfo.newsBean.medias.get(0);
        tv_video_title.setText(video.title);
        tv_video_title.setOnClickListener((v)->{
            onVideoClick(video,viewPointInfo,v);
        });
        tv_times.setText(activity.getString(R.string.video_play_times, String.valueOf(video.clicks)));
        tv_duration.setText(QuotationUtils.formatDuration(video.duration));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_video_area.getLayoutParams();
        // The area's height is set in code from the screen width less 29dp. Integer division comes
        // before the multiply, so 993 px gives 993 / 16 = 62, then 62 * 9 = 558 px.
        params.height = (DensityUtils.getScreenSize(activity)[0] - DensityUtils.dip2px(activity, 29)) / 16 * 9;
        rl_video_area.setLayoutParams(params);
        // Links the cover view to the player and loads the cover image; it returns early when the
        // first media has no content.
        bindVideoPlayer(videoView, videoController, viewPointInfo);
        videoController.setCoverPlayListener(new VideoCoverView.CoverPlayListener() {
            @Override
            public void play() {
                // In this event, isVideoInnerSide() decides between "link" and "self";
                // onVideoClick decides with articleSource "3" instead.
                String videoType = video.isVideoInnerSide() ? "link" : "self";
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("play_wgd_video")
                        .withParam("video_type", videoType)
                        .track();
                // Pauses any audio before the video starts.
                MusicManager.getInstance().pauseMusic();//点击播放的时候，停掉音频（如果正在播放）
                if (video != null) {
                    // A video with articleSource "1" whose URL has not been loaded yet goes to
                    // videoUrlListener with its layout position, newsCode and videoType. Otherwise
                    // the stored address is played at once, and playVideo sets isLoadedVideoUrl,
                    // so later taps skip the request.
                    if (!video.isLoadedVideoUrl && ("1".equals(video.articleSource))) {
                        if (videoUrlListener != null) {
                            videoUrlListener.onRequestVideoUrl(videoView, contentHolder.getLayoutPosition(), video.newsCode, video.videoType);
                        }
                    } else {
                        playVideo(videoView, contentHolder.getAdapterPosition(), !video.address.isEmpty() ? video.address : "");
                    }
                } else {
                    playVideo(videoView, contentHolder.getAdapterPosition(), "");
                }
                // This is sent after the play or URL request path, whichever was taken.
                if (videoIdListener != null)
                    videoIdListener.onVideoId(ViewPointDetailAdapter.this.viewPointInfo.id);
            }

            @Override
            public void onFullScreenClick() {
            }

            @Override
            public void onShowOrHide(boolean isShow) {
                // The title follows the controller's show or hide state. The play-count row is
                // shown only after playback has ended.
                tv_video_title.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (videoView.getController().isPlayEnd()) {
                    rl_times.setVisibility(View.VISIBLE);
                } else {
                    rl_times.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds comment reviews.get(position - 3). The like handler keeps the position from bind time,
     * and uses it both for the listener index and for the refresh.
     */
    private void bindReview(ReviewHolder holder, int position) {
        final ViewPointReviewsInfo review = reviews.get(position - 3);
        ImageLoader2.with(activity).load(review.creator.image)
                .placeholder(R.mipmap.ic_login_avatar_default)
                .error(R.mipmap.ic_login_avatar_default)
                .into(holder.avatar);
        holder.nameText.setText(review.creator.nickName);
        NumberFormatter.setRichContent(activity, isOfficialCreator(reviews.get(position - 3)), holder.contentText, reviews.get(position - 3).content, "");
        holder.timeText.setText(TimeFormatter.formatRelativeTime(review.createTime));
        // An unliked comment with zero likes shows the word "赞" in gray. Otherwise the formatted
        // count is shown, gray when unliked and red when liked.
        if (review.isSupport == 0) {
            holder.likeIcon.setImageResource(R.mipmap.circle_like_normal);
            holder.likeCount.setTextColor(activity.getResources().getColor(R.color.common_quote_gray));
            if (review.supportCount == 0) {
                holder.likeCount.setText("赞");
            } else {
                holder.likeCount.setText(NumberFormatter.formatCount(review.supportCount));
            }
        } else {
            holder.likeIcon.setImageResource(R.mipmap.circle_like_pressed);
            holder.likeCount.setTextColor(activity.getResources().getColor(R.color.color_F43737));
            holder.likeCount.setText(NumberFormatter.formatCount(review.supportCount));
        }
        holder.likeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in goes to the login flow, and the like state stays as
                // it was.
                if (!UserHelper.getInstance().isLogin()) {
                    FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
                } else {
                    if (likeListener != null) {
                        // The listener gets the like state from before the toggle, then the
                        // comment is changed here: 0 becomes 1 with the count up by one, and any
                        // other value becomes 0 with the count down by one. The change only
                        // happens when a listener is set.
                        likeListener.onLike(position - 3, review.isSupport);
                        if (review.isSupport == 0) {
                            review.isSupport = 1;
                            review.supportCount++;
                        } else {
                            review.isSupport = 0;
                            review.supportCount--;
                        }
                        // Sends TYPE_COMMENT as payload, so only this row is bound again with the
                        // new state.
                        notifyLikeChanged(position);
                    }
                }
            }
        });
    }

    /**
     * Releasing the shared player here stops video once the list no longer uses this adapter.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        RecyclerPlayerManager.getInstance(activity).release();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only applies when contentType equals ViewPointItem's stock type. In full screen it
        // returns at once, so the player that moved to the full-screen view keeps running.
        if (viewPointInfo!=null && viewPointInfo.contentType == ViewPointItem.Companion.getTypeStock()) {
            if (isFullScreen) {
                return;
            }
            // A holder with no adapter position (-1) can't be matched to a slot, so the whole
            // player is released; otherwise only the player at its layout position is released.
            if (holder.getAdapterPosition() == -1) {
                RecyclerPlayerManager.getInstance(activity).release();
            } else {
                RecyclerPlayerManager.getInstance(activity).release(holder.getLayoutPosition());
            }
        }
    }

    /**
     * Turns topic stocks into the quotes loaded so far. A topic whose market+code key has no quote
     * in stockMap is skipped, and the result stops at 8.
     */
    private List<Stock> filterStocks(List<SpecialTopicStock> stockList) {
        List<Stock> stocks = new ArrayList<>();

        if (stockList == null || stockMap == null) {
            return stocks;
        }

        for (SpecialTopicStock s : stockList) {
            // The key has the same form as in updateStocks: for example, market "sh" and code
            // "000001" give "sh000001".
            final String key = s.stockMarket + s.stockCode;
            if (!TextUtils.isEmpty(key) && stockMap.get(key) != null) {
                stocks.add(stockMap.get(key));
                // Taking no more than eight keeps the three-column chip grid to three rows or
                // fewer.
                if (stocks.size() == 8) {
                    break;
                }
            }
        }

        return stocks;
    }

    /**
     * 输入视频URL地址后，点击播放
     *
     * @param playerView  player view
     * @param position    adapter 的位置
     * @param address     地址
     */
    public void playVideo(YtxPlayerView playerView, int position, String address) {
        // Writes the address into the first media entry and sets isLoadedVideoUrl, so the next tap
        // on the cover plays at once. It then binds the player at the given position and starts
        // it. Nothing happens when there is no media.
        if (viewPointInfo != null && viewPointInfo.newsBean != null && viewPointInfo.newsBean.medias != null) {
            if (viewPointInfo.newsBean.medias.size() > 0) {
                final ViewPointMediaInfo video = viewPointInfo.newsBean.medias.get(0);
                // An empty address is also stored and counts as loaded.
                video.address = address;
                video.isLoadedVideoUrl = true;
                if (MusicManager.getInstance().v()) {
                    ((Activity) playerView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MusicManager.getInstance().stopMusic();
                        }
                    });
                }
                // The bind, address and start steps must run in this order: the player is attached
                // to its view and position before it gets a source and starts.
                RecyclerPlayerManager.getInstance(activity).bindPlayerView(playerView, position);
                RecyclerPlayerManager.getInstance(activity).setUriParam(address);
                RecyclerPlayerManager.getInstance(activity).start();
            }
        }
    }

    /**
     * Only creation of the full-screen view is registered here; once registered,
     * onCreatedFullScreenPlayerView builds the full-screen controls.
     */
    public void registerFullScreenListener() {
        FullScreenPlayerManager.getInstance().setFullScreenListener(this);
    }

    /**
     * Tracks the tap, then opens the first media entry. Source "1" opens the in-app article page
     * by newsCode, with the user token; any other source opens the media address in a titled web
     * view.
     */
    private void openArticle(ViewPointInfo viewPointInfo) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_wgd_article_link")
                .withParam("source", "wgdpage")
                .track();
        if (viewPointInfo.newsBean != null && viewPointInfo.newsBean.medias != null && viewPointInfo.newsBean.medias.size() > 0) {
            ViewPointMediaInfo article = viewPointInfo.newsBean.medias.get(0);
            if (article != null) {
                if ("1".equals(article.articleSource)) {
                    String optionalId = UserHelper.getInstance().getToken();
                    activity.startActivity(WebViewIntentHelper.articleIntentShort(activity, "文章", article.newsCode, optionalId, 0, 0, "", 0,
                            article.title, "headline_wgd", "", ""));
                } else {
                    // 跳wap页
                    activity.startActivity(WebViewIntentHelper.titledWebIntent(activity, article.address, "文章"));
                }
            }
        }
    }

    /**
     * The image URLs and the start index go to the preview screen as the "urls" and "pos" extras.
     */
    private void showImagePreview(ArrayList<String> images, int position, View v) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_wgd_picture")
                .withParam("source", "wgdpage")
                .track();
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("urls", images);
        intent.putExtra("pos", position);
        activity.startActivity(intent);
    }

    /**
     * The stock symbol is normalized by IndexConverter before the quote detail screen is opened,
     * with "wgd_detail" as the source.
     */
    private void openStockDetail(Stock stock) {
        activity.startActivity(QuotationDetailActivity.createStockSourceIntent(activity, IndexConverter.normalizeStockSymbol(stock), "wgd_detail"));
    }

    /**
     * Forces portrait mode first, then asks the manager to tear down the full-screen view;
     * isFullScreen is cleared later, in onAfterExitFullScreen.
     */
    public void exitFullScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FullScreenPlayerManager.getInstance().exitFullScreen(activity);
    }

    public void setAudioListener(OnAudioRequestListener audioListener) {
        this.audioListener = audioListener;
    }

    public void setVideoUrlListener(OnVideoUrlRequestListener videoUrlListener) {
        this.videoUrlListener = videoUrlListener;
    }

    public void setLikeListener(OnLikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setSortListener(OnSortChangedListener sortListener) {
        this.sortListener = sortListener;
    }

    public void setVideoIdListener(OnVideoIdListener videoIdListener) {
        this.videoIdListener = videoIdListener;
    }

    public void setFollowListener(OnFollowClickListener followListener) {
        this.followListener = followListener;
    }

    /**
     * Replaces the viewpoint and the comments, and copies the like data again. It does not notify
     * the list, so the caller must refresh it. viewPointInfo and its newsBean must not be null.
     */
    public void setData(ViewPointInfo viewPointInfo, List<ViewPointReviewsInfo> reviews, boolean hasMore) {
        this.reviews = reviews;
        this.viewPointInfo = viewPointInfo;
        this.supports = viewPointInfo.newsBean.supports;
        supportCount = viewPointInfo.supportCount;
        this.hasMore = hasMore;
    }

    /**
     * Same copying as setData, but the comments are kept and no refresh is sent.
     */
    public void updateViewPoint(ViewPointInfo viewPointInfo) {
        this.viewPointInfo = viewPointInfo;
        this.supports = viewPointInfo.newsBean.supports;
        supportCount = viewPointInfo.supportCount;
    }

    /**
     * Passing TYPE_COMMENT as payload makes the payload bind call only bindReview for this
     * position.
     */
    public void notifyLikeChanged(int position) {
        notifyItemChanged(position, TYPE_COMMENT);
    }

    /**
     * Adds or replaces quotes by market+symbol, then redraws only the stock chips of the post row.
     * An empty or null list changes nothing and sends no refresh.
     */
    public void updateStocks(List<Stock> stocks) {
        if (stocks == null || stocks.isEmpty()) {
            return;
        }

        for (Stock s : stocks) {
            stockMap.put(s.market + s.symbol, s);
        }

        //把stock更新过的item显示出来
        notifyItemChanged(0, TYPE_CONTENT);
    }

    /**
     * Applies only when the badge label equals the viewpoint's creatorCode. The badge count, as a
     * string, becomes the creator's focus state, and payload 6 redraws just the follow button.
     */
    public void onFollowChanged(BadgeInfo badgeInfo) {
        //改变关注状态
        if (viewPointInfo.creatorCode.equals(badgeInfo.getLabel())) {
            viewPointInfo.creator.setFocus(String.valueOf(badgeInfo.getCount()));
            notifyItemChanged(0,6);
        }
}

    /**
     * The flag is read after exitFullScreen but is cleared only in onAfterExitFullScreen. So the
     * result is true when that callback has not run yet.
     */
    public boolean exitFullScreenIfNeeded() {
        if (isFullScreen) {
            exitFullScreen();
        }
        return isFullScreen;
    }

    /**
     * Called back when full screen ends; it clears the flag so that detached rows can release the
     * player again.
     */
    @Override
    public void onAfterExitFullScreen() {
        isFullScreen = false;

    }

    /**
     * Called when the player has moved into the full-screen container. It builds a full-screen
     * VideoCoverView titled with the first media's title, or an empty title, then wires it to the
     * player.
     */
    @Override
    public void onCreatedFullScreenPlayerView(FrameLayout flContainer, YtxPlayerView player, int position) {
        isFullScreen = true;

        String videoTitle = "";
        if (viewPointInfo != null && viewPointInfo.newsBean != null && viewPointInfo.newsBean.medias != null && viewPointInfo.newsBean.medias.size() > 0) {
            if (viewPointInfo.newsBean.medias.get(0) != null)
                videoTitle = viewPointInfo.newsBean.medias.get(0).title;
        }

        VideoCoverView videoCoverView = new VideoCoverView(activity, true);
        flContainer.addView(videoCoverView);
        videoCoverView.setFullScreenTitle(videoTitle);

        bindVideoPlayer(player, videoCoverView, viewPointInfo);
        // The play button starts in the player's current state, so a running video shows as
        // playing.
        boolean playState = RecyclerPlayerManager.getInstance(activity).isPlaying();
        videoCoverView.setPlayBtnState(playState);
        // In full screen, play goes straight to the player's controller without the URL checks,
        // and the full-screen button exits.
        videoCoverView.setCoverPlayListener(new VideoCoverView.CoverPlayListener() {
            @Override
            public void play() {
                player.getController().play();
            }

            @Override
            public void onFullScreenClick() {
                exitFullScreen();
            }

            @Override
            public void onShowOrHide(boolean isShow) {

            }
        });
    }

    /**
     * Records whether the video was playing, then stops it.
     */
    public void pausePlayer() {
        wasPlayingBeforeStop = RecyclerPlayerManager.getInstance(activity).isPlaying();
        RecyclerPlayerManager.getInstance(activity).stop();
    }

    public void releasePlayer() {
        RecyclerPlayerManager.getInstance(activity).release();
    }

    /**
     * Attaches the controller to the player and loads the first media's headImage into the
     * player's cover view, which is cast to ImageView. It returns early when the first media has
     * no content, and the controller is then not attached.
     */
    private void bindVideoPlayer(YtxPlayerView videoView, VideoCoverView videoController, ViewPointInfo viewPointInfo) {
        if (viewPointInfo == null) {
            return;
        }
        if (viewPointInfo.newsBean == null) {
            return;
        }
        if (viewPointInfo.newsBean.medias == null || viewPointInfo.newsBean.medias.size() <= 0) {
            return;
        }
        if (viewPointInfo.newsBean.medias.get(0).content == null) {
            return;
        }
        final ViewPointMediaInfo video = viewPointInfo.newsBean.medias.get(0);
        videoController.setPlayerView(videoView);
        videoController.setVisibility(View.VISIBLE);
        videoController.setControlView(videoView.getController());
        videoView.setOnBindPlayerListener(videoController);
        ImageLoader2.with(activity).load(video.content.headImage)
                .placeholder(R.mipmap.placeholder_video_cover)
                .error(R.mipmap.placeholder_video_cover)
                .into((ImageView) videoView.getCoverView());
    }

    /**
     * A creatorType of 1 counts as official; bindReview passes the result as the flag argument of
     * setRichContent.
     */
    public boolean isOfficialCreator(ViewPointReviewsInfo reviewsInfo) {
        return reviewsInfo.creatorType == 1;
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;

        /**
         * The layout's root view must be a LinearLayout, or this cast throws.
         */
        public FooterHolder(View view) {
            super(view);
            container = (LinearLayout) view;
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;

        /**
         * The empty_data_view root must be a RelativeLayout for this cast.
         */
        public EmptyHolder(View view) {
            super(view);
            container = (RelativeLayout) view;
        }
    }

    /**
     * Shared by all content layouts, so each of them needs a LinearLayout root. Child views are
     * found on every bind, not cached here.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;

        public ContentHolder(View view) {
            super(view);
            container = (LinearLayout) view;
        }
    }

    /**
     * Caches the comment count and the two sort buttons, which the header bind and its click
     * handlers update.
     */
    class CommentHeaderHolder extends RecyclerView.ViewHolder {

        private TextView commentCount;

        private SortView sortTime;

        private SortView sortHot;

        public CommentHeaderHolder(View view) {
            super(view);
            commentCount = view.findViewById(R.id.comment_count);
            sortTime = view.findViewById(R.id.sort);
            sortHot = view.findViewById(R.id.sort_hot);
        }
    }

    /**
     * Caches every comment view that bindReview sets, so rebinding after a like does no view
     * lookups.
     */
    class ReviewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;

        private TextView nameText;

        private ImageView likeIcon;

        private TextView likeCount;

        private ExpandableTextView2 contentText;

        private TextView timeText;

        private LinearLayout likeContainer;

        public ReviewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            nameText = view.findViewById(com.soltetec.uranus.R.id.tv_name);
            likeIcon = view.findViewById(R.id.iv_viewpoint_like);
            likeCount = view.findViewById(R.id.tv_like_num);
            contentText = view.findViewById(com.soltetec.uranus.R.id.tv_content);
            timeText = view.findViewById(com.soltetec.uranus.R.id.tv_time);
            likeContainer = view.findViewById(R.id.ll_like);
        }
    }

    /**
     * The container and divider are hidden together when no users are listed; imageNameView shows
     * the names and avatars.
     */
    class LikeHeaderHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private View divider;

        private HeaderImageNameView imageNameView;

        public LikeHeaderHolder(View view) {
            super(view);
            container = view.findViewById(R.id.details_text_container);
            divider = view.findViewById(R.id.divider_line);
            imageNameView = view.findViewById(R.id.headerImageNameView);
        }
    }

    /**
     * position is an index into reviews, not an adapter position; isLiked is the comment's state
     * before the toggle.
     */
    public interface OnLikeClickListener {
        void onLike(int position, int isLiked);
    }

    public interface OnSortChangedListener {
        void onSortChanged(boolean timeSort);
    }

    public interface OnAudioRequestListener {
        void onRequestAudio(SongInfo songInfo);
    }

    /**
     * Gets the player view and layout position along with the newsCode and videoType that identify
     * the video.
     */
    public interface OnVideoUrlRequestListener {
        void onRequestVideoUrl(YtxPlayerView view, int position, String newsCode, String videoType);
    }

    public interface OnVideoIdListener {
        void onVideoId(String videoId);
    }

    public interface OnFollowClickListener{
        void onFollowClick(ViewPointInfo viewPointInfo);
    }

    /**
     * 跳转发布者主页
     */
    public void openTeacherHome() {
        // Tracks the tap, then opens the publisher page for the viewpoint's creatorCode.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_wgd_teacher_tx")
                .track();
        PublisherHomeActivity.launchByType(activity, viewPointInfo.creatorCode, "wgddetail");

    }

    //绑定关注状态
    private void bindFollow(ContentHolder contentHolder) {
            FollowView iv_follow = contentHolder.itemView.findViewById(R.id.iv_follow);
            FrameLayout fl_follow=contentHolder.itemView.findViewById(R.id.fl_follow);
            // Layouts without a follow view are skipped. The button shows the creator's focus
            // state, and a tap on its frame passes the whole viewpoint to followListener.
            if(iv_follow!=null){
                iv_follow.setFollowMain(viewPointInfo.creator.getFocus());
                fl_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (followListener!=null) {
                            followListener.onFollowClick(viewPointInfo);
                        }
                    }
                });
            }
    }

    /**
     * Filters the topics down to loaded quotes and shows the recycler only when some are left. The
     * first bind sets a 3-column grid and a new CommonStockAdapter; later binds reuse the stored
     * one.
     */
    private void bindStockRecycler(final RecyclerView stockRecycler, List<SpecialTopicStock> stockList ){
        List<Stock> stocks = filterStocks(stockList);

        if (CollectionUtils.isEmpty(stocks)) {
            stockRecycler.setVisibility(View.GONE);
        } else {
            stockRecycler.setVisibility(View.VISIBLE);
        }

        if (adaptersByRecycler == null) {
            adaptersByRecycler = new WeakHashMap<>();
        }

        // The lookup uses the RecyclerView object as key, so a row created again gets a new
        // adapter and layout manager.
        CommonStockAdapter adapter = adaptersByRecycler.get(stockRecycler);

        if (adapter == null) {
            stockRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
            adapter = new CommonStockAdapter(R.layout.item_view_point_deatil_stock);
            stockRecycler.setAdapter(adapter);
            adapter.setNewData(stocks);
            adaptersByRecycler.put(stockRecycler, adapter);
        } else {
            adapter.setNewData(stocks);
            stockRecycler.setAdapter(adapter);
        }

        // The tag click listener is set again on each bind and opens the quote detail for the
        // tapped stock.
        adapter.setOnTagClickListener(new Function1<Stock, Unit>() {
            @Override
            public Unit invoke(Stock stock) {
                openStockDetail(stock);
                return null;
            }
        });
    }

    /**
     * 点击查看原文 音频
     */
    private void onVoiceClick(ViewPointInfo viewPointInfo) {
        // Tracks the tap, then opens the publisher's page for the audio, passing the song id from
        // the converted SongInfo.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_wgd_vioce_link")
                .withParam("source", "wgdpage")
                .track();
        SongPlaybackHelper songPlaybackHelper = SongPlaybackHelper.INSTANCE;
        SongInfo songInfo = songPlaybackHelper.convertViewPointToSong(viewPointInfo);
        PublisherHomeActivity.launchFromSource(activity, viewPointInfo.creatorCode, "audio", songInfo.getSongId(), "");
    }

    /**
     * Tracks the tap. When the manager's current song has this id and a URL, a tap toggles between
     * pause and play; otherwise an empty URL is requested from audioListener and a known URL plays
     * by id.
     */
    private void onRadioClick(MusicManager songPlayerManager, SongInfo songInfo, View view) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("play_wgd_radio")
                .withParam("source", "wgdpage")
                .track();
        SongInfo playingSongInfo = songPlayerManager.getNowPlayingSongInfo();
        String playingSongId = songPlayerManager.getNowPlayingSongId();
        // The current song must match by id and also have a URL; a current song with no URL falls
        // through to the request branch.
        if (!TextUtils.isEmpty(playingSongId) && playingSongId.equals(songInfo.getSongId()) && playingSongInfo != null && !TextUtils.isEmpty(playingSongInfo.getSongUrl())) { // 当前音频已加载
            if (songPlayerManager.p(songInfo.getSongId())) {
                songPlayerManager.pauseMusic();
            } else {
                songPlayerManager.playMusic();
            }
        } else {
            // Without a URL the adapter can't play, so the host is asked through audioListener;
            // with no listener set, the tap only records the click.
            if (TextUtils.isEmpty(songInfo.getSongUrl())) {
                if (audioListener != null) {
                    audioListener.onRequestAudio(songInfo);
                }
            } else {
                MusicManager.getInstance().playMusicById(songInfo.getSongId());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击查看原文 文章
     */
    @SensorsDataInstrumented
    private void onArticleClick(ViewPointInfo viewPointInfo, View view) {
        // Opens the article, then reports the click to the analytics click tracker.
        openArticle(viewPointInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击查看原文 视频
     */
    @SensorsDataInstrumented
    private void onVideoClick(ViewPointMediaInfo video, ViewPointInfo viewPointInfo, View view) {
        // Only articleSource "3" is reported as "link"; every other source is reported as "self".
        String videoType = "3".equals(video.articleSource) ? "link" : "self";
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_wgd_video_link")
                .withParam("video_type", videoType)
                .track();
        VideoDetailActivity.startViewPointDetail(activity, viewPointInfo.id);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAudioClick(ViewPointInfo viewPointInfo,View view) {
        // Audio title taps open the publisher page through onVoiceClick rather than playing the
        // audio.
        onVoiceClick(viewPointInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @SensorsDataInstrumented
    private void onTeacherClick(View view) {
        // Used as the avatar's click handler; it does the same as the name's lambda.
        openTeacherHome();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
