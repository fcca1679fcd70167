package com.nortevio.support.core.ui;

public final class R {
    public static final class attr {
        public static final int checked = 2130968934;
        public static final int checkedImage = 2130968941;
        public static final int uncheckedImage = 2130970323;
        private attr() {
        }
    }

    public static final class color {
        public static final int bg_btn_no_pressed_color = 2131099799;
        public static final int bg_btn_pressed_color = 2131099800;
        public static final int btn_dialog_negative_normal = 2131099840;
        public static final int btn_dialog_negative_pressed = 2131099841;
        public static final int btn_dialog_positive_normal = 2131099842;
        public static final int btn_dialog_positive_pressed = 2131099843;
        public static final int theme_accent = 2131101093;
        public static final int theme_default_primary = 2131101096;
        public static final int theme_window_background = 2131101097;

        private color() {
        }
    }
    public static final class dimen {
        public static final int common_title_height = 2131165458;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int checkbox_checked = 2131231594;
        public static final int checkbox_unchecked = 2131231599;
        public static final int clearable_edit_text_close = 2131231610;
        public static final int ic_action_previous = 2131232327;
        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820813;

        private string() {
        }
    }

    public static final class styleable {
        public static final int CheckView_checked = 0x00000000;
        public static final int CheckView_checkedImage = 0x00000001;
        public static final int CheckView_uncheckedImage = 0x00000002;
        public static final int[] CheckView = { 2130968934, 2130968941, 2130970323 };

        private styleable() {
        }
    }

    private R() {
    }
}
