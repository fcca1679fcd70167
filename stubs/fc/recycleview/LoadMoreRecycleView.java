// Stand-in for the LoadMoreRecycleView widget (fc.recycleview): a RecyclerView that asks its
// OnLoadMoreListener for the next page once scrolled to the last item, one request at a time
// (loadMoreComplete() re-arms it, setDisableLoadMore() turns it off for good).
package fc.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecycleView extends RecyclerView {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoading;
    private boolean mDisabled;

    public LoadMoreRecycleView(Context context) {
        super(context);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setDisableLoadMore() {
        mDisabled = true;
        mLoading = false;
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || mLoading || mDisabled || mLoadMoreListener == null || getAdapter() == null) return;
        if (!(getLayoutManager() instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= getAdapter().getItemCount() - 1) {
            mLoading = true;
            mLoadMoreListener.onLoadMore();
        }
    }
}
