package com.bribevio.cocos2d.googleplay;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int app_misconfigured = 2131820572;
        public static int fail_increment_achievement = 2131820652;
        public static int fail_show_achievements = 2131820653;
        public static int fail_show_leaderboard = 2131820654;
        public static int fail_show_leaderboards = 2131820655;
        public static int fail_submit_score_leaderboard = 2131820656;
        public static int fail_unlock_achievement = 2131820657;
        public static int gamehelper_alert = 2131820661;
        public static int gamehelper_app_misconfigured = 2131820662;
        public static int gamehelper_license_failed = 2131820663;
        public static int gamehelper_sign_in_failed = 2131820664;
        public static int gamehelper_unknown_error = 2131820665;
        public static int license_failed = 2131820675;
        public static int sign_in_failed = 2131820792;
        public static int unknown_error = 2131820794;
    }
}
