package com.oblebex.FSKSMCourseRegistration;

public final class R {
    public static final class array {
        public static final int no = 2131034113;
        public static final int type = 2131034112;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg = 2130837504;
        public static final int bginvi = 2130837505;
        public static final int course = 2130837506;
        public static final int headeremain = 2130837507;
        public static final int headernosbject = 2130837508;
        public static final int headerregistrationslip = 2130837509;
        public static final int headerrequest = 2130837510;
        public static final int headersignup = 2130837511;
        public static final int headersubjectlist = 2130837512;
        public static final int icon = 2130837513;
        public static final int icon_subject = 2130837514;
        public static final int invi = 2130837515;
        public static final int logo = 2130837516;
        public static final int logo2 = 2130837517;
        public static final int logout = 2130837518;
        public static final int register = 2130837519;
        public static final int request = 2130837520;
        public static final int slip = 2130837521;
        public static final int textlogout = 2130837522;
        public static final int textregister = 2130837523;
        public static final int textregister2 = 2130837524;
        public static final int textrequest = 2130837525;
        public static final int textsubject = 2130837526;
        public static final int trial = 2130837527;
        public static final int type = 2130837528;
        public static final int utmlogo = 2130837529;
    }
    public static final class id {
        public static final int about = 2131165256;
        public static final int btnAdd = 2131165251;
        public static final int btnBack = 2131165237;
        public static final int btnEmail = 2131165250;
        public static final int btnHome = 2131165200;
        public static final int btnLogin = 2131165211;
        public static final int btnNo = 2131165198;
        public static final int btnSignup = 2131165244;
        public static final int btnSlip = 2131165252;
        public static final int btnSubmit = 2131165220;
        public static final int btnYes = 2131165197;
        public static final int close = 2131165257;
        public static final int etxtAddress = 2131165240;
        public static final int etxtCourse = 2131165243;
        public static final int etxtEmail = 2131165241;
        public static final int etxtIC = 2131165238;
        public static final int etxtIc = 2131165209;
        public static final int etxtMetric = 2131165208;
        public static final int etxtName = 2131165239;
        public static final int etxtSession = 2131165242;
        public static final int ibtnList = 2131165213;
        public static final int ibtnRegister = 2131165212;
        public static final int ibtnRequest = 2131165216;
        public static final int ibtnSlip = 2131165215;
        public static final int imageView1 = 2131165184;
        public static final int imageView2 = 2131165207;
        public static final int imageView3 = 2131165214;
        public static final int imageView4 = 2131165217;
        public static final int imageView5 = 2131165218;
        public static final int login = 2131165261;
        public static final int logout = 2131165259;
        public static final int menu = 2131165260;
        public static final int radNo = 2131165235;
        public static final int radRequest = 2131165234;
        public static final int radioGroup1 = 2131165233;
        public static final int scrollView1 = 2131165187;
        public static final int signup = 2131165255;
        public static final int spinNumber = 2131165219;
        public static final int spinType = 2131165254;
        public static final int tableLayout1 = 2131165189;
        public static final int tableLayout2 = 2131165199;
        public static final int tableLayout3 = 2131165188;
        public static final int tableLayout5 = 2131165201;
        public static final int tableRow1 = 2131165190;
        public static final int tableRow2 = 2131165196;
        public static final int tableRow3 = 2131165202;
        public static final int tableRow4 = 2131165210;
        public static final int tableRow5 = 2131165205;
        public static final int tableRow6 = 2131165226;
        public static final int tableRow7 = 2131165229;
        public static final int tableRow8 = 2131165232;
        public static final int textView1 = 2131165185;
        public static final int textView10 = 2131165206;
        public static final int textView11 = 2131165227;
        public static final int textView13 = 2131165230;
        public static final int textView2 = 2131165191;
        public static final int textView3 = 2131165192;
        public static final int textView4 = 2131165193;
        public static final int textView5 = 2131165194;
        public static final int textView6 = 2131165195;
        public static final int textView7 = 2131165186;
        public static final int textView8 = 2131165203;
        public static final int textView9 = 2131165204;
        public static final int txtvAddress = 2131165249;
        public static final int txtvCode = 2131165221;
        public static final int txtvContact = 2131165224;
        public static final int txtvCourse = 2131165236;
        public static final int txtvIc = 2131165248;
        public static final int txtvLecturer = 2131165223;
        public static final int txtvMetric = 2131165246;
        public static final int txtvName = 2131165247;
        public static final int txtvRoom = 2131165225;
        public static final int txtvSession = 2131165245;
        public static final int txtvStatus = 2131165231;
        public static final int txtvSubject = 2131165222;
        public static final int txtvTotal = 2131165228;
        public static final int txtvWelcome = 2131165253;
        public static final int type = 2131165258;
    }
    public static final class layout {
        public static final int confirm = 2130903040;
        public static final int list = 2130903041;
        public static final int listrequest = 2130903042;
        public static final int main = 2130903043;
        public static final int menu = 2130903044;
        public static final int nosubject = 2130903045;
        public static final int register = 2130903046;
        public static final int request = 2130903047;
        public static final int section = 2130903048;
        public static final int signup = 2130903049;
        public static final int slip = 2130903050;
        public static final int success = 2130903051;
        public static final int type = 2130903052;
    }
    public static final class menu {
        public static final int login = 2131099648;
        public static final int menu = 2131099649;
        public static final int other = 2131099650;
        public static final int signup = 2131099651;
        public static final int type = 2131099652;
    }
    public static final class string {
        public static final int app_name = 2130968577;
        public static final int header1 = 2130968578;
        public static final int header2 = 2130968579;
        public static final int header3 = 2130968580;
        public static final int hello = 2130968576;
    }
}
