// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): adpater.EmoticonsAdapter, the cells of one emoticon page in its grid (the page's
// emoticons, then the delete button if the page has one). With no display listener set by
// setOnDisPlayListener, a cell shows the emoticon's icon and reports taps to the EmoticonClickListener.
package sj.keyboard.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.utils.imageloader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmoticonsAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final EmoticonPageEntity<T> mEmoticonPageEntity;
    protected final EmoticonClickListener<Object> mOnEmoticonClickListener;
    protected final List<T> mData = new ArrayList<>();
    protected EmoticonDisplayListener<Object> mOnDisPlayListener;

    /** One cell: a = its root, b = the background layout, c = the icon. */
    public static class ViewHolder {
        public View a;
        public RelativeLayout b;
        public ImageView c;
    }

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity<T> pageEntity, EmoticonClickListener onEmoticonClickListener) {
        mContext = context;
        mEmoticonPageEntity = pageEntity;
        mOnEmoticonClickListener = onEmoticonClickListener;
        if (pageEntity.getEmoticonList() != null) mData.addAll(pageEntity.getEmoticonList());
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<Object> listener) {
        mOnDisPlayListener = listener;
    }

    private boolean hasDelBtn() {
        return mEmoticonPageEntity.getDelBtnStatus() != null && mEmoticonPageEntity.getDelBtnStatus().isShow();
    }

    @Override
    public int getCount() {
        // The delete cell always sits right after the emoticons here, for FOLLOW and LAST alike,
        // and is counted without padding; the library instead fills a LAST page with empty cells
        // up to line times row and puts the delete cell in the final one.
        return mData.size() + (hasDelBtn() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
            RelativeLayout layout = new RelativeLayout(mContext);
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            layout.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(mContext);
            layout.addView(icon, new RelativeLayout.LayoutParams(size * 2 / 3, size * 2 / 3));
            holder.a = layout;
            holder.b = layout;
            holder.c = icon;
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final boolean isDelBtn = position == mData.size() && hasDelBtn();
        final Object item = getItem(position);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, holder, item, isDelBtn);
        } else {
            // A delete cell is given no image here, whereas the library shows its own delete icon
            // in that cell.
            if (!isDelBtn && item instanceof sj.keyboard.data.EmoticonEntity) {
                try {
                    ImageLoader.getInstance(mContext).displayImage(((sj.keyboard.data.EmoticonEntity) item).getIconUri(), holder.c);
                } catch (IOException ignored) {
                    holder.c.setImageDrawable(null);
                }
            }
            holder.a.setOnClickListener(v -> {
                if (mOnEmoticonClickListener != null) mOnEmoticonClickListener.onEmoticonClick(item, 0, isDelBtn);
            });
        }
        return convertView;
    }
}
