// Stand-in for the newchart fork's value text renderer (obfuscated h.f.a.g.f_2): draws a value
// text at a point (a above, b below).
package h.f.a.g;

import android.graphics.Canvas;
import android.graphics.Paint;

public class f_2 extends com.newchart.charting.renderer.Renderer {
    protected Paint e = new Paint(Paint.ANTI_ALIAS_FLAG);

    public f_2(h.f.a.h.f_2 viewPortHandler) {
        super(viewPortHandler);
        e.setTextAlign(Paint.Align.CENTER);
        e.setTextSize(h.f.a.h.e_2.d(9f));
    }
    public void a(Canvas c, String valueText, float x, float y) { c.drawText(valueText, x, y, e); }
    public void b(Canvas c, String valueText, float x, float y) { c.drawText(valueText, x, y + h.f.a.h.e_2.b(e, valueText), e); }
}
