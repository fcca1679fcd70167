// Stand-in for the LoadMoreRecycleView widget (fc.recycleview): the callers use it as a plain
// RecyclerView (adapter, layout manager, scroll listener, scrolling).
package fc.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecycleView extends RecyclerView {
    public LoadMoreRecycleView(Context context) {
        super(context);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
