// Stand-in for the newchart fork's value text drawer (obfuscated h.f.a.g.f_2): draws a value text
// at a point with its paint a_4 (a above, b below).
package h.f.a.g;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.newchart.charting.utils.Utils;

public class f_2 {
    protected Paint a_4 = new Paint(Paint.ANTI_ALIAS_FLAG);

    public f_2() {
        a_4.setTextAlign(Paint.Align.LEFT);
        a_4.setTextSize(Utils.convertDpToPixel(9f));
    }
    public void a(Canvas c, String valueText, float x, float y) { c.drawText(valueText, x, y, a_4); }
    public void b(Canvas c, String valueText, float x, float y) { c.drawText(valueText, x, y + Utils.calcTextHeight(a_4, valueText), a_4); }
}
