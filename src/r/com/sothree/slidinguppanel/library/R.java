package com.sothree.slidinguppanel.library;

public final class R {
    public static final class attr {
        public static final int anchorPoint = 2130772189;
        public static final int dragView = 2130772187;
        public static final int fadeColor = 2130772185;
        public static final int flingVelocity = 2130772186;
        public static final int initialState = 2130772190;
        public static final int overlay = 2130772188;
        public static final int panelHeight = 2130772182;
        public static final int paralaxOffset = 2130772184;
        public static final int shadowHeight = 2130772183;
    }

    public static final class drawable {
        public static final int above_shadow = 2130837591;
        public static final int below_shadow = 2130837613;
    }

    public static final class id {
        public static final int anchored = 2131099736;
        public static final int collapsed = 2131099735;
        public static final int expanded = 2131099734;
        public static final int hidden = 2131099737;
    }

    public static final class styleable {
        public static final int SlidingUpPanelLayout_anchorPoint = 7;
        public static final int SlidingUpPanelLayout_dragView = 5;
        public static final int SlidingUpPanelLayout_fadeColor = 3;
        public static final int SlidingUpPanelLayout_flingVelocity = 4;
        public static final int SlidingUpPanelLayout_initialState = 8;
        public static final int SlidingUpPanelLayout_overlay = 6;
        public static final int SlidingUpPanelLayout_panelHeight = 0;
        public static final int SlidingUpPanelLayout_paralaxOffset = 2;
        public static final int SlidingUpPanelLayout_shadowHeight = 1;
        public static final int[] SlidingUpPanelLayout = {R.attr.panelHeight, R.attr.shadowHeight, R.attr.paralaxOffset, R.attr.fadeColor, R.attr.flingVelocity, R.attr.dragView, R.attr.overlay, R.attr.anchorPoint, R.attr.initialState};
    }
}
