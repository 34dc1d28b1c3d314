package com.ralsalio.sprout;

public final class R {
  private R() {}

  public static final class array {
    public static int ad_types = 0x7f030000;

    private array() {}
  }

  public static final class color {
    public static int black = 0x7f060021;

    public static int white = 0x7f060327;

    private color() {}
  }

  public static final class drawable {
    public static int app_logo = 0x7f080077;

    public static int background_forest = 0x7f08007a;

    public static int btn_background_blue = 0x7f08007b;

    public static int dust = 0x7f080090;

    public static int edittext_background = 0x7f080091;

    public static int ic_activity = 0x7f080092;

    public static int ic_add = 0x7f080093;

    public static int ic_add_trans = 0x7f080094;

    public static int ic_back = 0x7f080096;

    public static int ic_camera = 0x7f08009d;

    public static int ic_changepwd = 0x7f08009e;

    public static int ic_comment_entry = 0x7f0800a1;

    public static int ic_enter_forest = 0x7f0800a2;

    public static int ic_grade = 0x7f0800a3;

    public static int ic_hall = 0x7f0800a4;

    public static int ic_harvest_white = 0x7f0800a5;

    public static int ic_home = 0x7f0800a6;

    public static int ic_idcard = 0x7f0800a7;

    public static int ic_judge = 0x7f0800a8;

    public static int ic_like_empty = 0x7f0800aa;

    public static int ic_like_full = 0x7f0800ab;

    public static int ic_mall = 0x7f0800af;

    public static int ic_map = 0x7f0800b0;

    public static int ic_me = 0x7f0800b1;

    public static int ic_no = 0x7f0800b6;

    public static int ic_noti = 0x7f0800b7;

    public static int ic_notification = 0x7f0800b8;

    public static int ic_ok_green = 0x7f0800b9;

    public static int ic_plant_white = 0x7f0800ba;

    public static int ic_point = 0x7f0800bb;

    public static int ic_rank = 0x7f0800bc;

    public static int ic_reportfix = 0x7f0800bd;

    public static int ic_reverse = 0x7f0800be;

    public static int ic_scan = 0x7f0800bf;

    public static int ic_school_calendar = 0x7f0800c0;

    public static int ic_search = 0x7f0800c1;

    public static int ic_send_up = 0x7f0800c3;

    public static int ic_service = 0x7f0800c4;

    public static int ic_setting = 0x7f0800c5;

    public static int ic_spade = 0x7f0800c6;

    public static int ic_study = 0x7f0800c7;

    public static int ic_task = 0x7f0800c8;

    public static int ic_tree_large = 0x7f0800c9;

    public static int ic_tree_middle = 0x7f0800ca;

    public static int ic_tree_small = 0x7f0800cb;

    public static int ic_tzs = 0x7f0800cc;

    public static int ic_vip_not = 0x7f0800cd;

    public static int ic_water = 0x7f0800ce;

    public static int ic_water_white = 0x7f0800cf;

    public static int ic_yes = 0x7f0800d0;

    public static int img = 0x7f0800d1;

    public static int main_background = 0x7f0800e7;

    public static int navi_selector = 0x7f080117;

    public static int pop_main_background = 0x7f080126;

    public static int pop_main_btn_background = 0x7f080127;

    public static int splash_background = 0x7f08013a;

    public static int third_login_background_wechat = 0x7f08013c;

    public static int wechat_logo = 0x7f08013f;

    private drawable() {}
  }

  public static final class id {
    public static int adSkipText = 0x7f090049;

    public static int ad_img = 0x7f09004a;

    public static int ad_skip = 0x7f09004b;

    public static int background = 0x7f090060;

    public static int banner = 0x7f090061;

    public static int btn_auth = 0x7f09007b;

    public static int btn_change = 0x7f09007c;

    public static int btn_login = 0x7f09007e;

    public static int btn_logout = 0x7f09007f;

    public static int btn_tomorrow = 0x7f090085;

    public static int cam = 0x7f09008b;

    public static int camera = 0x7f09008c;

    public static int cnt = 0x7f0900a5;

    public static int college = 0x7f0900a8;

    public static int container = 0x7f0900ae;

    public static int day = 0x7f0900c1;

    public static int et_comment = 0x7f0900f2;

    public static int et_jifen = 0x7f0900f3;

    public static int et_password = 0x7f0900f4;

    public static int et_pwd = 0x7f0900f5;

    public static int et_pwd2 = 0x7f0900f6;

    public static int et_pwd_origin = 0x7f0900f7;

    public static int et_username = 0x7f0900f8;

    public static int forest = 0x7f090112;

    public static int gender = 0x7f090119;

    public static int harvest = 0x7f090128;

    public static int header = 0x7f09012a;

    public static int ib_activity = 0x7f090133;

    public static int ib_back = 0x7f090134;

    public static int ib_grade = 0x7f090135;

    public static int ib_hall = 0x7f090136;

    public static int ib_judge = 0x7f090137;

    public static int ib_map = 0x7f090138;

    public static int ib_noti = 0x7f090139;

    public static int ib_point = 0x7f09013a;

    public static int ib_rank = 0x7f09013b;

    public static int ib_reportfix = 0x7f09013c;

    public static int ib_school_calendar = 0x7f09013d;

    public static int ib_service = 0x7f09013e;

    public static int ib_study = 0x7f09013f;

    public static int ib_wechat = 0x7f090140;

    public static int image = 0x7f090146;

    public static int infobox = 0x7f09015b;

    public static int input = 0x7f09015c;

    public static int iv_add = 0x7f090162;

    public static int iv_avatar = 0x7f090163;

    public static int iv_cam = 0x7f090164;

    public static int iv_gift = 0x7f090165;

    public static int iv_like = 0x7f090166;

    public static int iv_qr = 0x7f090167;

    public static int iv_rev = 0x7f090168;

    public static int iv_vip = 0x7f090169;

    public static int layout = 0x7f09016e;

    public static int layout_ad = 0x7f09016f;

    public static int layout_avatar = 0x7f090170;

    public static int layout_changepwd = 0x7f090171;

    public static int layout_get = 0x7f090172;

    public static int layout_head = 0x7f090173;

    public static int layout_like = 0x7f090174;

    public static int layout_mall = 0x7f090175;

    public static int layout_noti = 0x7f090176;

    public static int layout_scan = 0x7f090177;

    public static int layout_search = 0x7f090178;

    public static int layout_setting = 0x7f090179;

    public static int logo = 0x7f090184;

    public static int main = 0x7f090186;

    public static int mapView = 0x7f090189;

    public static int month = 0x7f0901a8;

    public static int name = 0x7f0901cb;

    public static int nav = 0x7f0901cc;

    public static int nav_home = 0x7f0901cd;

    public static int nav_me = 0x7f0901ce;

    public static int nav_task = 0x7f0901cf;

    public static int no = 0x7f0901da;

    public static int ok_avatar = 0x7f0901e4;

    public static int ok_idcard = 0x7f0901e5;

    public static int ok_tzs = 0x7f0901e6;

    public static int parent = 0x7f0901fe;

    public static int plant = 0x7f09020a;

    public static int progress = 0x7f090211;

    public static int recycler = 0x7f090218;

    public static int recycler_cnt = 0x7f090219;

    public static int reply = 0x7f09021a;

    public static int right_part = 0x7f090220;

    public static int send = 0x7f09023f;

    public static int sp_place = 0x7f090250;

    public static int studentId = 0x7f090268;

    public static int submit = 0x7f09026a;

    public static int swipeRefreshLayout = 0x7f090270;

    public static int tabs = 0x7f090272;

    public static int term = 0x7f090283;

    public static int title = 0x7f09029a;

    public static int toolbar = 0x7f09029e;

    public static int top1 = 0x7f0902a0;

    public static int top2 = 0x7f0902a1;

    public static int top3 = 0x7f0902a2;

    public static int tv_change_nick = 0x7f0902b2;

    public static int tv_change_signature = 0x7f0902b3;

    public static int tv_content = 0x7f0902b4;

    public static int tv_day = 0x7f0902b5;

    public static int tv_gift = 0x7f0902b6;

    public static int tv_hint1 = 0x7f0902b7;

    public static int tv_idcard = 0x7f0902b8;

    public static int tv_jifen = 0x7f0902b9;

    public static int tv_jpush = 0x7f0902ba;

    public static int tv_like_cnt = 0x7f0902bb;

    public static int tv_name = 0x7f0902bc;

    public static int tv_nick = 0x7f0902bd;

    public static int tv_place = 0x7f0902be;

    public static int tv_popularity = 0x7f0902bf;

    public static int tv_present_name = 0x7f0902c0;

    public static int tv_progress = 0x7f0902c1;

    public static int tv_rank = 0x7f0902c2;

    public static int tv_right = 0x7f0902c3;

    public static int tv_score = 0x7f0902c4;

    public static int tv_signature = 0x7f0902c5;

    public static int tv_skip = 0x7f0902c6;

    public static int tv_spade_cnt = 0x7f0902c7;

    public static int tv_time = 0x7f0902c8;

    public static int tv_title = 0x7f0902c9;

    public static int tv_tree_cnt = 0x7f0902ca;

    public static int tv_tzs = 0x7f0902cb;

    public static int tv_username = 0x7f0902cc;

    public static int tv_vip_content = 0x7f0902cd;

    public static int tv_vip_title = 0x7f0902ce;

    public static int tv_water_cnt = 0x7f0902cf;

    public static int unit = 0x7f0902db;

    public static int water = 0x7f0902ec;

    public static int week = 0x7f0902ee;

    public static int yes = 0x7f0902fa;

    private id() {}
  }

  public static final class layout {
    public static int activity_camera = 0x7f0c001c;

    public static int activity_login = 0x7f0c001d;

    public static int activity_main = 0x7f0c001e;

    public static int activity_splash = 0x7f0c001f;

    public static int activity_task_list = 0x7f0c0020;

    public static int activity_toolbar = 0x7f0c0021;

    public static int fragment_advertise = 0x7f0c0039;

    public static int fragment_answer_task = 0x7f0c003a;

    public static int fragment_auth = 0x7f0c003b;

    public static int fragment_browser = 0x7f0c003c;

    public static int fragment_change_password = 0x7f0c003d;

    public static int fragment_forest = 0x7f0c003e;

    public static int fragment_home = 0x7f0c003f;

    public static int fragment_location_task = 0x7f0c0040;

    public static int fragment_login = 0x7f0c0041;

    public static int fragment_me = 0x7f0c0042;

    public static int fragment_multi_photo_upload_task = 0x7f0c0043;

    public static int fragment_qrcode_task = 0x7f0c0044;

    public static int fragment_rank = 0x7f0c0045;

    public static int fragment_setting = 0x7f0c0046;

    public static int fragment_task = 0x7f0c0047;

    public static int fragment_task_center = 0x7f0c0048;

    public static int fragment_web_browse_task = 0x7f0c0049;

    public static int item_discussion = 0x7f0c004e;

    public static int item_forest_cnt = 0x7f0c004f;

    public static int item_forest_tree = 0x7f0c0050;

    public static int item_home_banner = 0x7f0c0051;

    public static int item_main_daily_gift = 0x7f0c0052;

    public static int item_photo_upload = 0x7f0c0053;

    public static int item_rank = 0x7f0c0054;

    public static int item_rank_top1 = 0x7f0c0055;

    public static int item_rank_top2 = 0x7f0c0056;

    public static int item_rank_top3 = 0x7f0c0057;

    public static int item_task_cover = 0x7f0c0058;

    public static int layout_comment_entry = 0x7f0c005e;

    public static int layout_present = 0x7f0c006e;

    public static int layout_search = 0x7f0c006f;

    public static int layout_toolbar = 0x7f0c0070;

    public static int pop_main_daily_gift = 0x7f0c00aa;

    public static int popup_discussion = 0x7f0c00ab;

    private layout() {}
  }

  public static final class menu {
    public static int main_navi = 0x7f0e0000;

    private menu() {}
  }

  public static final class string {
    public static int app_name = 0x7f120037;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_新苗同学 = 0x7f130078;

    public static int CircleStyle = 0x7f130124;

    public static int Theme_新苗同学 = 0x7f13027e;

    public static int Theme_新苗同学_Splash = 0x7f13027f;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    public static int file_paths = 0x7f150002;

    private xml() {}
  }
}
