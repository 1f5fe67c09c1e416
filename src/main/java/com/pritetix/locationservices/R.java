package com.pritetix.locationservices;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int buttonSize = 2130968663;
        public static final int circleCrop = 2130968707;
        public static final int colorScheme = 2130968730;
        public static final int font = 2130968802;
        public static final int fontProviderAuthority = 2130968804;
        public static final int fontProviderCerts = 2130968805;
        public static final int fontProviderFetchStrategy = 2130968806;
        public static final int fontProviderFetchTimeout = 2130968807;
        public static final int fontProviderPackage = 2130968808;
        public static final int fontProviderQuery = 2130968809;
        public static final int fontStyle = 2130968810;
        public static final int fontWeight = 2130968812;
        public static final int imageAspectRatio = 2130968839;
        public static final int imageAspectRatioAdjust = 2130968840;
        public static final int scopeUris = 2130968986;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099700;
        public static final int common_google_signin_btn_text_dark_default = 2131099701;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099702;
        public static final int common_google_signin_btn_text_dark_focused = 2131099703;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099704;
        public static final int common_google_signin_btn_text_light = 2131099705;
        public static final int common_google_signin_btn_text_light_default = 2131099706;
        public static final int common_google_signin_btn_text_light_disabled = 2131099707;
        public static final int common_google_signin_btn_text_light_focused = 2131099708;
        public static final int common_google_signin_btn_text_light_pressed = 2131099709;
        public static final int common_google_signin_btn_tint = 2131099710;
        public static final int notification_action_color_filter = 2131099788;
        public static final int notification_icon_bg_color = 2131099789;
        public static final int notification_material_background_media_default_color = 2131099790;
        public static final int primary_text_default_material_dark = 2131099795;
        public static final int ripple_material_light = 2131099801;
        public static final int secondary_text_default_material_dark = 2131099802;
        public static final int secondary_text_default_material_light = 2131099803;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165282;
        public static final int compat_button_inset_vertical_material = 2131165283;
        public static final int compat_button_padding_horizontal_material = 2131165284;
        public static final int compat_button_padding_vertical_material = 2131165285;
        public static final int compat_control_corner_material = 2131165286;
        public static final int notification_action_icon_size = 2131165399;
        public static final int notification_action_text_size = 2131165400;
        public static final int notification_big_circle_margin = 2131165401;
        public static final int notification_content_margin_start = 2131165402;
        public static final int notification_large_icon_height = 2131165403;
        public static final int notification_large_icon_width = 2131165404;
        public static final int notification_main_column_padding_top = 2131165405;
        public static final int notification_media_narrow_margin = 2131165406;
        public static final int notification_right_icon_size = 2131165407;
        public static final int notification_right_side_padding_top = 2131165408;
        public static final int notification_small_icon_background_padding = 2131165409;
        public static final int notification_small_icon_size_as_large = 2131165410;
        public static final int notification_subtext_size = 2131165411;
        public static final int notification_top_pad = 2131165412;
        public static final int notification_top_pad_large_text = 2131165413;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230830;
        public static final int common_google_signin_btn_icon_dark = 2131230831;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230832;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230833;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230834;
        public static final int common_google_signin_btn_icon_disabled = 2131230835;
        public static final int common_google_signin_btn_icon_light = 2131230836;
        public static final int common_google_signin_btn_icon_light_focused = 2131230837;
        public static final int common_google_signin_btn_icon_light_normal = 2131230838;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230839;
        public static final int common_google_signin_btn_text_dark = 2131230840;
        public static final int common_google_signin_btn_text_dark_focused = 2131230841;
        public static final int common_google_signin_btn_text_dark_normal = 2131230842;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230843;
        public static final int common_google_signin_btn_text_disabled = 2131230844;
        public static final int common_google_signin_btn_text_light = 2131230845;
        public static final int common_google_signin_btn_text_light_focused = 2131230846;
        public static final int common_google_signin_btn_text_light_normal = 2131230847;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230848;
        public static final int googleg_disabled_color_18 = 2131230858;
        public static final int googleg_standard_color_18 = 2131230859;
        public static final int notification_action_background = 2131230947;
        public static final int notification_bg = 2131230948;
        public static final int notification_bg_low = 2131230949;
        public static final int notification_bg_low_normal = 2131230950;
        public static final int notification_bg_low_pressed = 2131230951;
        public static final int notification_bg_normal = 2131230952;
        public static final int notification_bg_normal_pressed = 2131230953;
        public static final int notification_icon_background = 2131230954;
        public static final int notification_template_icon_bg = 2131230955;
        public static final int notification_template_icon_low_bg = 2131230956;
        public static final int notification_tile_bg = 2131230957;
        public static final int notify_panel_notification_icon_bg = 2131230958;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131361798;
        public static final int action_container = 2131361807;
        public static final int action_divider = 2131361810;
        public static final int action_image = 2131361813;
        public static final int action_text = 2131361821;
        public static final int actions = 2131361822;
        public static final int adjust_height = 2131361826;
        public static final int adjust_width = 2131361827;
        public static final int async = 2131361832;
        public static final int auto = 2131361833;
        public static final int blocking = 2131361836;
        public static final int cancel_action = 2131361864;
        public static final int chronometer = 2131361870;
        public static final int dark = 2131361886;
        public static final int end_padder = 2131361907;
        public static final int forever = 2131361924;
        public static final int icon = 2131361935;
        public static final int icon_group = 2131361936;
        public static final int icon_only = 2131361937;
        public static final int info = 2131361941;
        public static final int italic = 2131361943;
        public static final int light = 2131361970;
        public static final int line1 = 2131361971;
        public static final int line3 = 2131361972;
        public static final int media_actions = 2131361983;
        public static final int none = 2131361992;
        public static final int normal = 2131361993;
        public static final int notification_background = 2131361994;
        public static final int notification_main_column = 2131361995;
        public static final int notification_main_column_container = 2131361996;
        public static final int right_icon = 2131362018;
        public static final int right_side = 2131362019;
        public static final int standard = 2131362090;
        public static final int status_bar_latest_event_content = 2131362092;
        public static final int text = 2131362107;
        public static final int text2 = 2131362108;
        public static final int time = 2131362117;
        public static final int title = 2131362118;
        public static final int wide = 2131362194;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427332;
        public static final int google_play_services_version = 2131427336;
        public static final int status_bar_notification_info_maxnum = 2131427344;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558500;
        public static final int notification_action_tombstone = 2131558501;
        public static final int notification_media_action = 2131558502;
        public static final int notification_media_cancel_action = 2131558503;
        public static final int notification_template_big_media = 2131558504;
        public static final int notification_template_big_media_custom = 2131558505;
        public static final int notification_template_big_media_narrow = 2131558506;
        public static final int notification_template_big_media_narrow_custom = 2131558507;
        public static final int notification_template_custom_big = 2131558508;
        public static final int notification_template_icon_group = 2131558509;
        public static final int notification_template_lines_media = 2131558510;
        public static final int notification_template_media = 2131558511;
        public static final int notification_template_media_custom = 2131558512;
        public static final int notification_template_part_chronometer = 2131558513;
        public static final int notification_template_part_time = 2131558514;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820589;
        public static final int common_google_play_services_enable_button = 2131820609;
        public static final int common_google_play_services_enable_text = 2131820610;
        public static final int common_google_play_services_enable_title = 2131820611;
        public static final int common_google_play_services_install_button = 2131820612;
        public static final int common_google_play_services_install_text = 2131820613;
        public static final int common_google_play_services_install_title = 2131820614;
        public static final int common_google_play_services_notification_channel_name = 2131820615;
        public static final int common_google_play_services_notification_ticker = 2131820616;
        public static final int common_google_play_services_unknown_issue = 2131820617;
        public static final int common_google_play_services_unsupported_text = 2131820618;
        public static final int common_google_play_services_update_button = 2131820619;
        public static final int common_google_play_services_update_text = 2131820620;
        public static final int common_google_play_services_update_title = 2131820621;
        public static final int common_google_play_services_updating_text = 2131820622;
        public static final int common_google_play_services_wear_update_text = 2131820623;
        public static final int common_open_on_phone = 2131820624;
        public static final int common_signin_button_text = 2131820625;
        public static final int common_signin_button_text_long = 2131820626;
        public static final int status_bar_notification_info_overflow = 2131820723;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886391;
        public static final int TextAppearance_Compat_Notification_Info = 2131886392;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131886393;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886394;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886395;
        public static final int TextAppearance_Compat_Notification_Media = 2131886396;
        public static final int TextAppearance_Compat_Notification_Time = 2131886397;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131886398;
        public static final int TextAppearance_Compat_Notification_Title = 2131886399;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131886400;
        public static final int Widget_Compat_NotificationActionContainer = 2131886569;
        public static final int Widget_Compat_NotificationActionText = 2131886570;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = new int[]{2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968802, 2130968810, 2130968811, 2130968812, 2130969116};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] LoadingImageView = new int[]{2130968707, 2130968839, 2130968840};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = new int[]{2130968663, 2130968730, 2130968986};

        private styleable() {
        }
    }
}
