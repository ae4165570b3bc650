package com.daldavel.DaldaVelAndroid;

public final class R {
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
    }
    public static final class string {
        public static final int Cancel=0x7f050003;
        public static final int Enter=0x7f050002;
        public static final int InfoElse=0x7f050005;
        public static final int InfoTel=0x7f050004;
        public static final int device_is_rooted_context=0x7f050000;
        public static final int progress_text=0x7f050001;
        public static final int region_spinner_str=0x7f050006;
        public static final int superuser_context=0x7f050008;
        public static final int util_context=0x7f050007;
    }
}
