package com.bribevio.cocos2d.gsntracker;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int collapsedBG = 2131296393;
        public static int collapsedContent = 2131296394;
        public static int collapsedIcon = 2131296395;
        public static int collapsedImage = 2131296396;
        public static int collapsedTitle = 2131296397;
        public static int expandedBG = 2131296474;
        public static int expandedContent = 2131296476;
        public static int expandedIcon = 2131296477;
        public static int expandedImage = 2131296478;
        public static int expandedTitle = 2131296479;
        public static int layout = 2131296537;
    }

    public static final class layout {
        private layout() {
        }

        public static int collapsed_layout = 2131492895;
        public static int expanded_layout = 2131492917;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_notification = 2131623939;
    }
}
