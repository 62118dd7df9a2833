package org.cocos2dx.plugin.qrcode;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int baseline_arrow_back_24 = 2131230841;
        public static int baseline_highlight_24 = 2131230842;
        public static int circular_button = 2131230851;
    }

    public static final class id {
        private id() {}
        public static int buttonBack = 2131296368;
        public static int light_button = 2131296542;
        public static int overlayView = 2131296648;
        public static int previewView = 2131296667;
        public static int textBack = 2131296761;
        public static int textCenter = 2131296762;
    }

    public static final class layout {
        private layout() {}
        public static int activity_qrscan = 2131492892;
    }
}
