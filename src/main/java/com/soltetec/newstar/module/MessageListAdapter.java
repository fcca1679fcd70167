/*
 * Binds message rows (cover, title, author, publish time) for a BaseQuickAdapter and keeps a
 * loaded flag that every data change clears. addData and setNewData first hand the data to the
 * base adapter and then reset the flag. addData also ends the load-more state, and convert fills
 * each row as it is bound.
 */
package com.soltetec.newstar.module;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortevio.logutil.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltetec.newstar.module.contact.MessageData;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.uranus.R;

import java.util.Collection;
import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageData.Message, BaseViewHolder> {

    protected Fragment fragment;
    private int coverWidth;
    private int coverHeight;
    private boolean loaded;

    @Override
    public void addData(Collection<? extends MessageData.Message> newData) {
        super.addData(newData);
        // Ends the base adapter's load-more state once a page has been appended.
        loadMoreComplete();
        setLoaded(false);
    }

    @Override
    public List<MessageData.Message> getData() {
        return super.getData();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageData.Message item) {
        Logger.debugWithTag(TAG, "===convert: " + helper.getAdapterPosition());

        ImageView imageView = helper.getView(R.id.iv_cover);
        if (imageView != null) {
            // The cover is loaded through the fragment at coverWidth by coverHeight. The cover and
            // author views are both null-checked, so an item layout may leave either out.
            ImageLoader2.with(fragment)
                    .load(item.cover).override(coverWidth, coverHeight)
                    .into(imageView);
        }
        helper.setText(R.id.tv_title, item.title);

        // This view id comes from a different R class than the other views in this method.
        TextView authorName = helper.getView(com.soltetec.newstar.R.id.tv_author);
        if (authorName != null) {
            authorName.setText(item.getAuthorName());
        }
        helper.setText(R.id.tv_time, TimeFormatter.formatYesterdayAware(item.publishTime));
    }

    @Override
    public MessageData.Message getItem(int position) {
        return super.getItem(position);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void setNewData(List<MessageData.Message> data) {
        super.setNewData(data);
        setLoaded(false);
    }

    /**
     * Passes layout resource 0 to the base adapter. Because the constructor is protected, only
     * subclasses and this package can create the adapter.
     */
    protected MessageListAdapter() {
        super(0);
    }
}
