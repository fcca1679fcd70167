// Stand-in for the BadgeView library's display utility under its obfuscated name (a): a(context, dp) turns
// density-independent pixels into whole screen pixels, as CommentAdapter uses it to size images.
package q.rorbin.badgeview;

import android.content.Context;

public class a {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
