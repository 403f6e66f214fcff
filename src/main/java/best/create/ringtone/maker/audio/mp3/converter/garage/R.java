package best.create.ringtone.maker.audio.mp3.converter.garage;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 2131034144;

    public static int ic_launcher_background = 2131034180;

    public static int purple_200 = 2131034204;

    public static int purple_500 = 2131034205;

    public static int purple_700 = 2131034206;

    public static int teal_200 = 2131034219;

    public static int teal_700 = 2131034220;

    public static int white = 2131034225;
  }

  public static final class drawable {
    private drawable() {}

    public static int active_prem_icon = 2131165298;

    public static int add_sound_line_icon = 2131165299;

    public static int ads_icon = 2131165303;

    public static int alarm_icon = 2131165304;

    public static int back_nav_icon = 2131165305;

    public static int call_icon = 2131165314;

    public static int call_slider_icon = 2131165315;

    public static int close_dialog_icon = 2131165316;

    public static int couple_img = 2131165336;

    public static int def_ring_active_icon = 2131165337;

    public static int def_ring_inactive_icon = 2131165338;

    public static int delete_gradient_icon = 2131165339;

    public static int delete_icon = 2131165340;

    public static int edit_icon = 2131165341;

    public static int editor_play_icon = 2131165342;

    public static int editor_stop_icon = 2131165343;

    public static int exit_icon = 2131165344;

    public static int files_icon = 2131165345;

    public static int gallery_icon = 2131165346;

    public static int home_active_icon = 2131165350;

    public static int home_inactive_icon = 2131165351;

    public static int ic_launcher_background = 2131165359;

    public static int ic_launcher_foreground = 2131165360;

    public static int inactive_prem_icon = 2131165361;

    public static int info_icon = 2131165362;

    public static int left_crop_icon = 2131165363;

    public static int limited_chevron = 2131165364;

    public static int nitification_icon = 2131165365;

    public static int notifications_icon = 2131165378;

    public static int onboard_first_bg = 2131165382;

    public static int onboard_fourth_bg = 2131165383;

    public static int onboard_second_bg = 2131165384;

    public static int onboard_third_bg = 2131165385;

    public static int pause_btn_icon = 2131165386;

    public static int pause_ring_icon = 2131165387;

    public static int paywall_bg = 2131165388;

    public static int phone_icon = 2131165389;

    public static int photo_active_icon = 2131165390;

    public static int photo_inactive_icon = 2131165391;

    public static int photos_icon = 2131165392;

    public static int play_circle_icon = 2131165393;

    public static int play_ring_icon = 2131165394;

    public static int progress_first = 2131165396;

    public static int progress_fourth = 2131165397;

    public static int progress_second = 2131165398;

    public static int progress_third = 2131165399;

    public static int rate_icon = 2131165400;

    public static int replace_gradient_icon = 2131165401;

    public static int right_arrow_icon = 2131165402;

    public static int right_crop_icon = 2131165403;

    public static int ringtone_add_icon = 2131165404;

    public static int set_ringtone_icon = 2131165405;

    public static int settings_active_icon = 2131165406;

    public static int settings_icon = 2131165407;

    public static int settings_inactive_icon = 2131165408;

    public static int settings_logo = 2131165409;

    public static int share_icon = 2131165410;

    public static int sound_icon = 2131165411;

    public static int stop_circle_icon = 2131165412;

    public static int subscribe_btn_icon = 2131165413;

    public static int tablet_onboard_first_bg = 2131165414;

    public static int tablet_onboard_fourth_bg = 2131165415;

    public static int tablet_onboard_second_bg = 2131165416;

    public static int tablet_onboard_third_bg = 2131165417;

    public static int tablet_paywall_bg = 2131165418;

    public static int undo_gradient_icon = 2131165421;

    public static int unlim_ringtone_icon = 2131165422;

    public static int week_info_icon = 2131165423;

    public static int year_info_icon = 2131165424;
  }

  public static final class font {
    private font() {}

    public static int onest_semi_bold = 2131230720;

    public static int sf_pro = 2131230721;

    public static int sf_pro_bold = 2131230722;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;
  }

  public static final class raw {
    private raw() {}

    public static int arabic_paid = 2131623936;

    public static int arctic = 2131623937;

    public static int bass_guitar_paid = 2131623938;

    public static int blackberry = 2131623939;

    public static int bunny = 2131623940;

    public static int buzzer = 2131623941;

    public static int calm = 2131623942;

    public static int celesta = 2131623943;

    public static int chase = 2131623944;

    public static int cheerful_whistle = 2131623945;

    public static int chime_paid = 2131623946;

    public static int cinematic_melody_paid = 2131623947;

    public static int clap_stomp_paid = 2131623948;

    public static int cyborg = 2131623951;

    public static int dawn = 2131623952;

    public static int daydrea = 2131623953;

    public static int drum_paid = 2131623954;

    public static int drumsticks_paid = 2131623955;

    public static int greeting_paid = 2131623958;

    public static int joyful_message = 2131623959;

    public static int loading_lottie = 2131624004;

    public static int modern_bass_paid = 2131624005;

    public static int music_empty = 2131624006;

    public static int old_ring = 2131624007;

    public static int pending = 2131624008;

    public static int prelude = 2131624009;

    public static int quirky_whistle_paid = 2131624010;

    public static int ramadan_paid = 2131624011;

    public static int ringing_lights = 2131624012;

    public static int sci_fi_paid = 2131624013;

    public static int shrill_bell = 2131624014;

    public static int sport_car_paid = 2131624016;

    public static int standart_ring = 2131624017;

    public static int sunrise = 2131624018;

    public static int two_d_game = 2131624019;

    public static int warble = 2131624020;

    public static int whistle = 2131624021;

    public static int wild_west_paid = 2131624022;
  }

  public static final class string {
    private string() {}

    public static int ad_label = 2131689499;

    public static int annual_label = 2131689501;

    public static int app_name = 2131689502;

    public static int cancel_anytime_info = 2131689510;

    public static int cancel_title = 2131689511;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131689514;

    public static int continue_title = 2131689533;

    public static int create_title = 2131689536;

    public static int delete_title = 2131689539;

    public static int documents_title = 2131689540;

    public static int download_label = 2131689541;

    public static int edit_title = 2131689543;

    public static int editor_title = 2131689544;

    public static int email_copied = 2131689545;

    public static int empty_ringtones_msg = 2131689546;

    public static int for_one_year_label = 2131689560;

    public static int gallery_title = 2131689561;

    public static int gcm_defaultSenderId = 2131689562;

    public static int google_api_key = 2131689563;

    public static int google_app_id = 2131689564;

    public static int google_crash_reporting_api_key = 2131689565;

    public static int google_storage_bucket = 2131689566;

    public static int home_title = 2131689567;

    public static int import_from_title = 2131689568;

    public static int install_title = 2131689571;

    public static int instructions_title = 2131689572;

    public static int limited_label = 2131689573;

    public static int manage_data_title = 2131689631;

    public static int no_payment_label = 2131689636;

    public static int onboard_first_message = 2131689650;

    public static int onboard_first_title = 2131689651;

    public static int onboard_fourth_message = 2131689652;

    public static int onboard_second_message = 2131689653;

    public static int onboard_third_message = 2131689654;

    public static int photo_title = 2131689655;

    public static int photos_label = 2131689656;

    public static int photos_slider_label = 2131689657;

    public static int photos_state_label = 2131689658;

    public static int prem_label = 2131689660;

    public static int privacy_prem_title = 2131689661;

    public static int privacy_title = 2131689662;

    public static int pro_label = 2131689663;

    public static int project_id = 2131689664;

    public static int rate_title = 2131689667;

    public static int remove_ads_label = 2131689668;

    public static int ringtone_name_title = 2131689669;

    public static int save_percent_label = 2131689677;

    public static int save_title = 2131689678;

    public static int select_sound_title = 2131689680;

    public static int set_ring_title = 2131689682;

    public static int settings_title = 2131689683;

    public static int share_title = 2131689684;

    public static int sounds_title = 2131689685;

    public static int subscribe_label = 2131689690;

    public static int support_email = 2131689692;

    public static int support_title = 2131689693;

    public static int terms_prem_title = 2131689697;

    public static int terms_title = 2131689698;

    public static int trial_label = 2131689701;

    public static int unlim_ringtones_label = 2131689702;

    public static int version_label = 2131689705;

    public static int weekly_label = 2131689707;
  }

  public static final class style {
    private style() {}

    public static int Theme_AnytunzRingtones = 2131755289;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886082;
  }
}
