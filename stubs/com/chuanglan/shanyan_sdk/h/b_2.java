// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served by any reachable
// registry), under the obfuscated names its one caller (freeLoginSdk FreeLoginHelper) uses.
// One-key login is never available here: every request answers with a failure code, so the app
// falls back to its own SMS login. Nothing is sent anywhere and no phone number is ever returned.
package com.chuanglan.shanyan_sdk.h;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Auth page look (b_2.b_3 is its builder). The page never opens, so the builder keeps nothing. */
public final class b_2 {
    /** Click on a widget added to the auth page. */
    public interface ClickListener {
        void a(Context context, View view);
    }

    public static final class b_3 {
        public b_2 J1() {
            return new b_2();
        }

        public b_3 I1(View view, boolean type, boolean finish, ClickListener listener) {
            return this;
        }

        public b_3 T1(boolean dialog, int width, int height, int offsetX, int offsetY, boolean bottom) {
            return this;
        }

        public b_3 K1(String enterAnim, String exitAnim) {
            return this;
        }

        public b_3 M1(String name, String url) {
            return this;
        }

        public b_3 N1(String name, String url) {
            return this;
        }

        public b_3 S1(float value) {
            return this;
        }

        public b_3 B2(boolean value) {
            return this;
        }

        public b_3 l2(boolean value) {
            return this;
        }

        public b_3 P1(boolean value) {
            return this;
        }

        public b_3 e2(boolean value) {
            return this;
        }

        public b_3 p2(boolean value) {
            return this;
        }

        public b_3 Z1(boolean value) {
            return this;
        }

        public b_3 x2(boolean value) {
            return this;
        }

        public b_3 s2(boolean value) {
            return this;
        }

        public b_3 v2(boolean value) {
            return this;
        }

        public b_3 i2(int value) {
            return this;
        }

        public b_3 k2(int value) {
            return this;
        }

        public b_3 j2(int value) {
            return this;
        }

        public b_3 h2(int value) {
            return this;
        }

        public b_3 d2(int value) {
            return this;
        }

        public b_3 g2(int value) {
            return this;
        }

        public b_3 q2(int value) {
            return this;
        }

        public b_3 o2(int value) {
            return this;
        }

        public b_3 r2(int value) {
            return this;
        }

        public b_3 b2(int value) {
            return this;
        }

        public b_3 a2(int value) {
            return this;
        }

        public b_3 X1(int value) {
            return this;
        }

        public b_3 U1(int value) {
            return this;
        }

        public b_3 c2(int value) {
            return this;
        }

        public b_3 W1(int value) {
            return this;
        }

        public b_3 A2(int value) {
            return this;
        }

        public b_3 y2(int value) {
            return this;
        }

        public b_3 z2(int value) {
            return this;
        }

        public b_3 u2(int value) {
            return this;
        }

        public b_3 t2(int value) {
            return this;
        }

        public b_3 w2(int value) {
            return this;
        }

        public b_3 Q1(int first, int second) {
            return this;
        }

        public b_3 D2(int first, int second) {
            return this;
        }

        public b_3 L1(int first, int second) {
            return this;
        }

        public b_3 O1(Drawable drawable) {
            return this;
        }

        public b_3 m2(Drawable drawable) {
            return this;
        }

        public b_3 f2(Drawable drawable) {
            return this;
        }

        public b_3 V1(Drawable drawable) {
            return this;
        }

        public b_3 R1(Drawable drawable) {
            return this;
        }

        public b_3 C2(Drawable drawable) {
            return this;
        }

        public b_3 n2(String text) {
            return this;
        }

        public b_3 Y1(String text) {
            return this;
        }
    }
}
