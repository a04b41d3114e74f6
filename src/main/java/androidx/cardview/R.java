package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 2130903160;
        public static final int cardCornerRadius = 2130903161;
        public static final int cardElevation = 2130903162;
        public static final int cardMaxElevation = 2130903164;
        public static final int cardPreventCornerOverlap = 2130903165;
        public static final int cardUseCompatPadding = 2130903166;
        public static final int cardViewStyle = 2130903167;
        public static final int contentPadding = 2130903257;
        public static final int contentPaddingBottom = 2130903258;
        public static final int contentPaddingLeft = 2130903260;
        public static final int contentPaddingRight = 2130903261;
        public static final int contentPaddingTop = 2130903263;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131034153;
        public static final int cardview_light_background = 2131034154;
        public static final int cardview_shadow_end_color = 2131034155;
        public static final int cardview_shadow_start_color = 2131034156;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131099731;
        public static final int cardview_default_elevation = 2131099732;
        public static final int cardview_default_radius = 2131099733;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131820562;
        public static final int CardView = 2131820775;
        public static final int CardView_Dark = 2131820776;
        public static final int CardView_Light = 2131820777;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {16843071, 16843072, com.quavivex.app.common.R.attr.cardBackgroundColor, com.quavivex.app.common.R.attr.cardCornerRadius, com.quavivex.app.common.R.attr.cardElevation, com.quavivex.app.common.R.attr.cardMaxElevation, com.quavivex.app.common.R.attr.cardPreventCornerOverlap, com.quavivex.app.common.R.attr.cardUseCompatPadding, com.quavivex.app.common.R.attr.contentPadding, com.quavivex.app.common.R.attr.contentPaddingBottom, com.quavivex.app.common.R.attr.contentPaddingLeft, com.quavivex.app.common.R.attr.contentPaddingRight, com.quavivex.app.common.R.attr.contentPaddingTop};

        private styleable() {
        }
    }
}
