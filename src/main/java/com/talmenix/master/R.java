package com.talmenix.master;

public final class R {
    private R() {
    }

    public static final class string {
        public static int ad_attribution = 2131755035;
        public static int admob_account_id = 2131755036;
        public static int admob_app_id = 2131755037;
        public static int app_id = 2131755039;
        public static int app_name = 2131755040;
        public static int email = 2131755078;
        public static int exit_popup_message = 2131755081;
        public static int favourite_image = 2131755088;
        public static int feedback_form = 2131755089;
        public static int help_link = 2131755090;
        public static int instagram_link = 2131755093;
        public static int linkedin_link = 2131755095;
        public static int pinterest_link = 2131755215;
        public static int play_store_url = 2131755216;
        public static int privacy_policy = 2131755217;
        public static int share_image = 2131755229;
        public static int show_reward_video_ad_message = 2131755230;
        public static int sociallink = 2131755233;
        public static int telegram_link = 2131755235;
        public static int twitter_link = 2131755236;
        public static int update_dialog_message = 2131755237;
        public static int update_dialog_title = 2131755238;
        public static int update_now = 2131755239;
        public static int whatsapp_link = 2131755241;

        private string() {
        }
    }

    public static final class drawable {
        public static int download = 2131165341;
        public static int help = 2131165344;
        public static int ic_arrow_back = 2131165345;
        public static int ic_copy = 2131165355;
        public static int ic_disclaimer_foreground = 2131165356;
        public static int ic_feedback = 2131165357;
        public static int ic_info = 2131165358;
        public static int ic_launcher_background = 2131165360;
        public static int ic_launcher_foreground = 2131165361;
        public static int ic_no_internet = 2131165369;
        public static int ic_privacy = 2131165370;
        public static int ic_quote = 2131165371;
        public static int ic_rate = 2131165372;
        public static int ic_rewardad = 2131165373;
        public static int ic_share = 2131165375;
        public static int instagram = 2131165377;
        public static int linkedin = 2131165378;
        public static int loading = 2131165379;
        public static int pinterest = 2131165454;
        public static int quote_image = 2131165455;
        public static int rounded_button_background = 2131165456;
        public static int telegram = 2131165457;
        public static int twitter = 2131165461;
        public static int whatsapp = 2131165462;

        private drawable() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034164;
        public static int colorAccentLight = 2131034165;
        public static int colorPrimary = 2131034166;
        public static int colorPrimaryDark = 2131034167;
        public static int colorPrimaryLight = 2131034168;
        public static int gnt_ad_green = 2131034226;
        public static int gnt_black = 2131034227;
        public static int gnt_blue = 2131034228;
        public static int gnt_gray = 2131034229;
        public static int gnt_green = 2131034230;
        public static int gnt_outline = 2131034231;
        public static int gnt_red = 2131034232;
        public static int gnt_test_background_color = 2131034233;
        public static int gnt_test_background_color_2 = 2131034234;
        public static int gnt_white = 2131034235;
        public static int grey_10 = 2131034236;
        public static int grey_100_ = 2131034237;
        public static int grey_20 = 2131034238;
        public static int grey_3 = 2131034239;
        public static int grey_40 = 2131034240;
        public static int grey_5 = 2131034241;
        public static int grey_60 = 2131034242;
        public static int grey_80 = 2131034243;
        public static int grey_90 = 2131034244;
        public static int grey_95 = 2131034245;
        public static int ic_disclaimer_background = 2131034248;
        public static int ic_launcher_background = 2131034249;
        public static int transparent = 2131034928;
        public static int white = 2131034929;

        private color() {
        }
    }

    public static final class dimen {
        public static int gnt_media_view_weight = 2131099797;
        public static int gnt_medium_template_bottom_weight = 2131099798;
        public static int gnt_medium_template_top_weight = 2131099799;
        public static int gnt_text_row_weight = 2131099800;
        public static int margin_0dp = 2131100199;
        public static int margin_10dp = 2131100200;
        public static int margin_12dp = 2131100201;
        public static int margin_15dp = 2131100202;
        public static int margin_16dp = 2131100203;
        public static int margin_1dp = 2131100204;
        public static int margin_20dp = 2131100205;
        public static int margin_24dp = 2131100206;
        public static int margin_25dp = 2131100207;
        public static int margin_2dp = 2131100208;
        public static int margin_32dp = 2131100209;
        public static int margin_3dp = 2131100210;
        public static int margin_40dp = 2131100211;
        public static int margin_45dp = 2131100212;
        public static int margin_48dp = 2131100213;
        public static int margin_4dp = 2131100214;
        public static int margin_50dp = 2131100215;
        public static int margin_55dp = 2131100216;
        public static int margin_5dp = 2131100217;
        public static int margin_60dp = 2131100218;
        public static int margin_64dp = 2131100219;
        public static int margin_74dp = 2131100220;
        public static int margin_8dp = 2131100221;
        public static int margin_96dp = 2131100222;
        public static int text_size_10sp = 2131100473;
        public static int text_size_12sp = 2131100474;
        public static int text_size_14sp = 2131100475;
        public static int text_size_15sp = 2131100476;
        public static int text_size_16sp = 2131100477;
        public static int text_size_18sp = 2131100478;
        public static int text_size_20sp = 2131100479;
        public static int text_size_22sp = 2131100480;
        public static int text_size_24sp = 2131100481;
        public static int text_size_26sp = 2131100482;
        public static int text_size_28sp = 2131100483;
        public static int text_size_30sp = 2131100484;
        public static int text_size_32sp = 2131100485;
        public static int text_size_36sp = 2131100486;
        public static int text_size_40sp = 2131100487;
        public static int text_size_44sp = 2131100488;
        public static int text_size_48sp = 2131100489;
        public static int text_size_52sp = 2131100490;
        public static int text_size_56sp = 2131100491;
        public static int text_size_60sp = 2131100492;
        public static int text_size_8sp = 2131100493;

        private dimen() {
        }
    }

    public static final class layout {
        public static int activity_info = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_splash = 2131492894;
        public static int dialog_disclaimer = 2131492914;
        public static int dialog_exit = 2131492915;
        public static int dialog_no_internet = 2131492916;
        public static int dialog_quote_display = 2131492917;
        public static int item_quote = 2131492920;
        public static int progress_dialog = 2131492979;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_disclaimer = 2131623936;
        public static int ic_disclaimer_round = 2131623937;
        public static int ic_launcher = 2131623938;
        public static int ic_launcher_foreground = 2131623939;
        public static int ic_launcher_round = 2131623940;

        private mipmap() {
        }
    }

    public static final class id {
        public static int adViewBannerLinearLayout = 2131296326;
        public static int bt_back = 2131296362;
        public static int bt_info = 2131296363;
        public static int btnMaybeLater = 2131296364;
        public static int btnSureLoveTo = 2131296365;
        public static int contact_us = 2131296392;
        public static int copy = 2131296399;
        public static int disclaimer = 2131296427;
        public static int download = 2131296429;
        public static int ivAppLogo = 2131296505;
        public static int ivInstagram = 2131296506;
        public static int ivLinkedin = 2131296507;
        public static int ivPinterest = 2131296508;
        public static int ivTelegram = 2131296509;
        public static int ivTwitter = 2131296510;
        public static int ivWhatsapp = 2131296511;
        public static int linearLayout = 2131296523;
        public static int loadingGif = 2131296526;
        public static int loadingLayout = 2131296527;
        public static int mainLayout = 2131296529;
        public static int noInternetImage = 2131296599;
        public static int pictureQuote = 2131296642;
        public static int privacy_policy = 2131296648;
        public static int progressBar = 2131296649;
        public static int progress_message = 2131296652;
        public static int quoteText = 2131296653;
        public static int quotesRecyclerView = 2131296654;
        public static int rate_app = 2131296656;
        public static int share = 2131296690;
        public static int share_app = 2131296691;
        public static int textViewAdLoading = 2131296751;
        public static int tvAppName = 2131296780;
        public static int tvAppVersion = 2131296781;
        public static int tvContact = 2131296782;
        public static int tvDisclaimerContent = 2131296783;
        public static int tvDisclaimerTitle = 2131296784;
        public static int tvExitDialogContent = 2131296785;
        public static int tvExitDialogTitle = 2131296786;
        public static int tvHeading = 2131296787;
        public static int tvPowerBy = 2131296788;
        public static int tvQuotifyAPP = 2131296789;
        public static int tvRateApp = 2131296790;
        public static int tvShareApp = 2131296791;
        public static int txtAuthor = 2131296792;
        public static int txtQuotes = 2131296793;
        public static int txt_privacy_policy = 2131296794;

        private id() {
        }
    }

    public static final class font {
        public static int mukta_malar = 2131230720;
        public static int poppins = 2131230721;
        public static int poppins_light = 2131230722;
        public static int poppins_semibold = 2131230723;

        private font() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131951616;

        private xml() {
        }
    }

    public static final class style {
        public static int AlertDialog_NegativeButton = 2131820546;
        public static int AlertDialog_NeutralButton = 2131820547;
        public static int AlertDialog_PositiveButton = 2131820548;
        public static int CustomAlertDialogTheme = 2131820837;
        public static int SplashTheme = 2131820951;
        public static int Theme_QuotifyAPP = 2131821178;

        private style() {
        }
    }
}
