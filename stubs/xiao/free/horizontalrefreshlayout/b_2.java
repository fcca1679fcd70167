// Stand-in for HorizontalRefreshLayout: RefreshHeader under its obfuscated name (b_2), the view at a
// side of the layout: e(parent) makes its view, c(side, view) resets it when a drag starts,
// d(distance, percent, view) follows the drag, b(view) shows "release", a(view) shows refreshing.
package xiao.free.horizontalrefreshlayout;

import android.view.View;
import android.view.ViewGroup;

public interface b_2 {
    View e(ViewGroup parent);

    void c(int side, View view);

    void d(float distance, float percent, View view);

    void b(View view);

    void a(View view);
}
