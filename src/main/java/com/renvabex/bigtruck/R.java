package com.renvabex.bigtruck;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static int banner_view = 0x7f0b001f;

        public static int banner_view_gdt = 0x7f0b0020;

        public static int banner_view_mi = 0x7f0b0021;

        public static int banner_view_oppo = 0x7f0b0022;

        public static int banner_view_tt = 0x7f0b0023;

        public static int banner_view_vivo = 0x7f0b0024;

    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f0d0032;

        public static int share_content = 0x7f0d0081;

    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 0x7f0e0005;

    }

    public static final class xml {
        private xml() {
        }

        public static int down_file_path = 0x7f100001;

        public static int mimo_file_paths = 0x7f100003;

        public static int tt_file_paths = 0x7f100005;

    }

    public static final class id {
        private id() {
        }

        public static int bannerContainer = 0x7f090044;

        public static int bannerContainerGdt = 0x7f090045;

        public static int bannerContainerMI = 0x7f090046;

        public static int bannerContainerOppo = 0x7f090047;

        public static int bannerContainerTt = 0x7f090048;

        public static int bannerContainerVivo = 0x7f090049;

    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0c0000;

    }

}
