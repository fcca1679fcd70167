package com.nortevio.library.lifecycle;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        /**
         * string name.
         */
        public static final int app_name = 0x7f11010d;
    }
}
