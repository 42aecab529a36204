package com.belrelia.invastor;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int black = 2131034145;
        public static int blue = 2131034146;
        public static int colorPressed = 2131034161;
        public static int gray = 2131034210;
        public static int green = 2131034211;
        public static int radio_button_selector = 2131034878;
        public static int red = 2131034879;
        public static int selected_color = 2131034886;
        public static int system = 2131034893;
        public static int unselected_color = 2131034921;
        public static int white = 2131034922;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int badge = 2131165306;
        public static int badge1 = 2131165307;
        public static int badge2 = 2131165308;
        public static int bkash = 2131165309;
        public static int bkash_i_c = 2131165310;
        public static int bkash_payment = 2131165311;
        public static int button_background = 2131165320;
        public static int button_selector = 2131165321;
        public static int circle_bg = 2131165322;
        public static int edit_text_bg = 2131165328;
        public static int edittext_bg = 2131165329;
        public static int edittext_border = 2131165330;
        public static int edittext_image_bg = 2131165331;
        public static int eth_address = 2131165332;
        public static int gradient_bg = 2131165333;
        public static int gradient_bg2 = 2131165334;
        public static int gradient_bg3 = 2131165335;
        public static int gradient_button_bg = 2131165336;
        public static int gradient_nav_hader_bg = 2131165337;
        public static int home_icon = 2131165338;
        public static int ic_arrow = 2131165339;
        public static int ic_back = 2131165341;
        public static int ic_bit = 2131165342;
        public static int ic_bkash = 2131165343;
        public static int ic_com = 2131165352;
        public static int ic_community = 2131165353;
        public static int ic_copy = 2131165354;
        public static int ic_dashboard = 2131165355;
        public static int ic_deposit = 2131165356;
        public static int ic_details = 2131165357;
        public static int ic_dollar = 2131165358;
        public static int ic_doller = 2131165359;
        public static int ic_eth = 2131165360;
        public static int ic_help = 2131165361;
        public static int ic_home = 2131165362;
        public static int ic_invite = 2131165363;
        public static int ic_launcher_background = 2131165365;
        public static int ic_launcher_foreground = 2131165366;
        public static int ic_level = 2131165367;
        public static int ic_lock = 2131165368;
        public static int ic_log_user = 2131165369;
        public static int ic_logout = 2131165370;
        public static int ic_nagad = 2131165378;
        public static int ic_nfts = 2131165379;
        public static int ic_order = 2131165380;
        public static int ic_p_i = 2131165381;
        public static int ic_polygon = 2131165384;
        public static int ic_privacy = 2131165385;
        public static int ic_promotion = 2131165386;
        public static int ic_qr = 2131165387;
        public static int ic_ref = 2131165388;
        public static int ic_referral = 2131165389;
        public static int ic_settings = 2131165391;
        public static int ic_signal = 2131165392;
        public static int ic_success = 2131165393;
        public static int ic_task = 2131165394;
        public static int ic_team = 2131165395;
        public static int ic_user = 2131165396;
        public static int ic_wallet = 2131165397;
        public static int ic_withdraw = 2131165398;
        public static int level_ic = 2131165400;
        public static int log_lock = 2131165401;
        public static int log_user = 2131165402;
        public static int login_icon = 2131165403;
        public static int menu_icon = 2131165425;
        public static int my_nft = 2131165463;
        public static int nagad_logo = 2131165464;
        public static int nft_image2 = 2131165466;
        public static int nft_sticker = 2131165467;
        public static int notification_icon = 2131165475;
        public static int qr_ic = 2131165482;
        public static int rocket_ic = 2131165483;
        public static int rocket_logo = 2131165484;
        public static int round_bg = 2131165485;
        public static int rounded_border = 2131165486;
        public static int rounded_border2 = 2131165487;
        public static int rounded_border3 = 2131165488;
        public static int rounded_comment_border = 2131165489;
        public static int sand_otp_bg = 2131165490;
        public static int support = 2131165491;
        public static int team_gradient_bg = 2131165492;
        public static int text_bg = 2131165494;
        public static int timer_bg = 2131165495;
        public static int timer_bg1 = 2131165496;
        public static int trove_logo = 2131165499;
        public static int trove_splash = 2131165500;
        public static int upay_logo = 2131165520;
        public static int user_pic = 2131165521;
        public static int wallet_card_bg = 2131165522;
        public static int wallet_card_bg1 = 2131165523;
        public static int x_nft = 2131165524;
    }

    public static final class id {

        private id() {
        }

        public static int acNumber = 2131230735;
        public static int animLay = 2131230798;
        public static int animView = 2131230799;
        public static int animationView = 2131230802;
        public static int availableBalance = 2131230813;
        public static int bdCurrency = 2131230817;
        public static int bep20 = 2131230821;
        public static int bitcoinCard = 2131230823;
        public static int bkash = 2131230824;
        public static int bkashCard = 2131230825;
        public static int bkashPersonal = 2131230826;
        public static int btmNave = 2131230833;
        public static int btnLogin = 2131230834;
        public static int btnPositive = 2131230835;
        public static int btn_copy = 2131230836;
        public static int btn_deposit = 2131230837;
        public static int btn_signup = 2131230838;
        public static int btn_submit = 2131230839;
        public static int btn_withdraw = 2131230840;
        public static int buyButton = 2131230842;
        public static int buyConfirm = 2131230843;
        public static int buyPrice = 2131230844;
        public static int buy_RecyclerView = 2131230845;
        public static int cma = 2131230867;
        public static int depUser = 2131230893;
        public static int drawerLayout = 2131230917;
        public static int edWallet = 2131230923;
        public static int edt_email = 2131230927;
        public static int edt_name = 2131230928;
        public static int edt_password = 2131230929;
        public static int edt_phone = 2131230930;
        public static int edt_phone_referral = 2131230931;
        public static int edt_referral_code = 2131230932;
        public static int edt_userName = 2131230933;
        public static int email = 2131230935;
        public static int emailVerify = 2131230936;
        public static int etPassword = 2131230944;
        public static int etUsername = 2131230945;
        public static int ethCard = 2131230946;
        public static int fab_help = 2131230950;
        public static int fixedNftRecyclerView = 2131230962;
        public static int getBtn = 2131230969;
        public static int homeImage = 2131230984;
        public static int homeList = 2131230985;
        public static int hostLay = 2131230989;
        public static int inviteFrnd = 2131231006;
        public static int labelAmount = 2131231012;
        public static int labelEmailVerification = 2131231013;
        public static int labelWithdrawAddress = 2131231014;
        public static int listView = 2131231027;
        public static int login = 2131231029;
        public static int main = 2131231034;
        public static int message = 2131231062;
        public static int messageList = 2131231063;
        public static int mfs = 2131231064;
        public static int mfsLay = 2131231065;
        public static int mna = 2131231068;
        public static int myTeam = 2131231100;
        public static int nagad = 2131231101;
        public static int nagadCard = 2131231102;
        public static int nagadPersonal = 2131231103;
        public static int navHome = 2131231104;
        public static int nav_Trams = 2131231105;
        public static int nav_logout = 2131231106;
        public static int nav_mynft = 2131231107;
        public static int navigation_view = 2131231115;
        public static int nftImage = 2131231119;
        public static int nftName = 2131231120;
        public static int nftPrice = 2131231121;
        public static int nftRecyclerView = 2131231122;
        public static int nftTitle = 2131231123;
        public static int notification = 2131231129;
        public static int notificationMessage = 2131231130;
        public static int otpStatusText = 2131231151;
        public static int paymentImage = 2131231164;
        public static int polygoneCard = 2131231168;
        public static int profileImage = 2131231172;
        public static int profile_image = 2131231173;
        public static int rank = 2131231177;
        public static int recyclerView = 2131231180;
        public static int regUser = 2131231181;
        public static int requestAmount = 2131231183;
        public static int rocket = 2131231191;
        public static int rocketCard = 2131231192;
        public static int rocketPersonal = 2131231193;
        public static int sA = 2131231197;
        public static int sandOTP = 2131231198;
        public static int selectImage = 2131231220;
        public static int selectNetwork = 2131231221;
        public static int sellBtn = 2131231225;
        public static int serviceFee = 2131231226;
        public static int signUp = 2131231233;
        public static int signup = 2131231234;
        public static int tabCrypto = 2131231271;
        public static int tabLayout = 2131231272;
        public static int tabLocal = 2131231273;
        public static int task = 2131231288;
        public static int team = 2131231289;
        public static int tnftPay = 2131231313;
        public static int toolbar = 2131231315;
        public static int transaction_id = 2131231320;
        public static int trc20 = 2131231331;
        public static int tvContent = 2131231333;
        public static int tvDescription = 2131231334;
        public static int tvMessage = 2131231335;
        public static int tvTitle = 2131231336;
        public static int txtAmount = 2131231337;
        public static int txtDate = 2131231338;
        public static int txtStatus = 2131231339;
        public static int txt_login_link = 2131231340;
        public static int txt_signup_title = 2131231341;
        public static int txt_transaction_title = 2131231342;
        public static int txt_wallet_currency = 2131231343;
        public static int txt_wallet_title = 2131231344;
        public static int upay = 2131231352;
        public static int upayCard = 2131231353;
        public static int upayPersonal = 2131231354;
        public static int userName_Password = 2131231356;
        public static int user_email = 2131231357;
        public static int user_name = 2131231358;
        public static int viewPager = 2131231361;
        public static int wAddress = 2131231371;
        public static int wallet = 2131231372;
        public static int walletAdd = 2131231373;
        public static int wallet_balance = 2131231374;
        public static int withdraw = 2131231378;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_login = 2131427356;
        public static int activity_message = 2131427357;
        public static int activity_splash = 2131427358;
        public static int bd_currency = 2131427359;
        public static int crypto_currency = 2131427360;
        public static int crypto_multi_address = 2131427361;
        public static int currency_page = 2131427362;
        public static int custom_alert_dialog = 2131427363;
        public static int dash_board = 2131427365;
        public static int fragment_add_wallet = 2131427382;
        public static int fragment_my_nft = 2131427383;
        public static int home = 2131427384;
        public static int item_fixed_nft = 2131427387;
        public static int item_message = 2131427388;
        public static int item_nft = 2131427389;
        public static int item_notification = 2131427390;
        public static int item_transactions_history = 2131427391;
        public static int local_currency = 2131427392;
        public static int marketplace = 2131427398;
        public static int mfswithdraw = 2131427413;
        public static int my_nft_item = 2131427446;
        public static int nagad_transactions = 2131427447;
        public static int nav_header = 2131427448;
        public static int nft_item = 2131427449;
        public static int ref_user_item = 2131427456;
        public static int referred_user_fragment = 2131427457;
        public static int rocket_transaction = 2131427458;
        public static int sign_up = 2131427462;
        public static int team = 2131427464;
        public static int trams = 2131427465;
        public static int trams_condition = 2131427466;
        public static int upay_transaction = 2131427474;
        public static int wallet = 2131427475;
        public static int withdraw_page = 2131427476;
    }

    public static final class menu {

        private menu() {
        }

        public static int drawer_menu = 2131558400;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }

    public static final class raw {

        private raw() {
        }

        public static int fetch_nft = 2131755008;
        public static int gift_box = 2131755009;
        public static int login = 2131755010;
        public static int login_person = 2131755011;
        public static int no_data = 2131755012;
        public static int no_users = 2131755013;
        public static int not_found = 2131755014;
        public static int splash_anim = 2131755015;
        public static int wallet_anim = 2131755016;
    }

    public static final class string {

        private string() {
        }

        public static int addWallet = 2131820572;
        public static int app_name = 2131820574;
        public static int available_balance = 2131820576;
        public static int close = 2131820594;
        public static int email = 2131820595;
        public static int email_code = 2131820596;
        public static int email_verification = 2131820597;
        public static int full_name = 2131820609;
        public static int hello_blank_fragment = 2131820610;
        public static int login = 2131820615;
        public static int network = 2131820716;
        public static int no = 2131820717;
        public static int open = 2131820718;
        public static int password = 2131820719;
        public static int passwords = 2131820721;
        public static int phone = 2131820727;
        public static int photo = 2131820728;
        public static int profile_name = 2131820729;
        public static int radio_btn1 = 2131820730;
        public static int radio_btn2 = 2131820731;
        public static int referral = 2131820732;
        public static int reg = 2131820733;
        public static int sand = 2131820734;
        public static int service_fee = 2131820739;
        public static int signup = 2131820742;
        public static int submit = 2131820744;
        public static int user_email = 2131820756;
        public static int user_name = 2131820757;
        public static int username = 2131820758;
        public static int verify = 2131820759;
        public static int withdraw_a = 2131820760;
        public static int withdraw_address = 2131820761;
        public static int withdraw_amount = 2131820762;
        public static int withdraw_fixed_usd = 2131820763;
        public static int withdraw_h = 2131820764;
        public static int yes = 2131820765;
    }

    public static final class style {

        private style() {
        }

        public static int Base_Theme_Invastor = 2131886169;
        public static int Theme_Invastor = 2131886632;
    }

    public static final class xml {

        private xml() {
        }

        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;
    }
}
