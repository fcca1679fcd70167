// Stand-in for NewbieGuide's OnGuideChangedListener (shrunk name b.b_2): a = onShowed, b = onRemoved.
package com.app.hubert.guide.b;

public interface b_2 {
    void a(com.app.hubert.guide.core.b_2 controller);

    void b(com.app.hubert.guide.core.b_2 controller);
}
