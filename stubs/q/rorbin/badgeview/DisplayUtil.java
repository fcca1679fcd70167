// Stand-in for the BadgeView library's display utility DisplayUtil: dp2px(context, dp) turns
// density-independent pixels into whole screen pixels, as CommentAdapter uses it to size images.
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
