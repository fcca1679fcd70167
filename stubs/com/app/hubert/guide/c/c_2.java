// Stand-in for NewbieGuide's HighlightOptions (shrunk name c.c_2) and its Builder (c_2.a):
// only the draw listener is kept.
package com.app.hubert.guide.c;

public class c_2 {
    public com.app.hubert.guide.b.c_2 onHighlightDrewListener;

    public static class a {
        private final c_2 options = new c_2();

        /** setOnHighlightDrewListener */
        public a b(com.app.hubert.guide.b.c_2 listener) {
            options.onHighlightDrewListener = listener;
            return this;
        }

        /** build */
        public c_2 a() {
            return options;
        }
    }
}
