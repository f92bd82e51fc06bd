package com.cyrofen.chogadiya;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int class_zero_background=0x7f060000;
        public static final int transparent=0x7f060001;
    }
    public static final class drawable {
        public static final int about_me=0x7f020000;
        public static final int back_button=0x7f020001;
        public static final int cal=0x7f020002;
        public static final int cho=0x7f020003;
        public static final int chogadia=0x7f020004;
        public static final int chogadiya=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int infoicon=0x7f020007;
        public static final int policy=0x7f020008;
        public static final int sun1=0x7f020009;
    }
    public static final class id {
        public static final int Time1=0x7f090002;
        public static final int Time2=0x7f090003;
        public static final int abt=0x7f090009;
        public static final int click=0x7f09000d;
        public static final int day=0x7f09000e;
        public static final int day_button=0x7f090014;
        public static final int green=0x7f090016;
        public static final int imageView1=0x7f090000;
        public static final int inf=0x7f09000a;
        public static final int label=0x7f090004;
        public static final int location=0x7f090011;
        public static final int main=0x7f090006;
        public static final int menu_about=0x7f090018;
        public static final int menu_info=0x7f090017;
        public static final int menu_privacy_policy=0x7f090019;
        public static final int night_button=0x7f090015;
        public static final int privacy=0x7f09000b;
        public static final int privacy_policy=0x7f090005;
        public static final int status=0x7f090008;
        public static final int tblRoot=0x7f090007;
        public static final int textSunrise=0x7f090012;
        public static final int textSunset=0x7f090013;
        public static final int textView1=0x7f090001;
        public static final int textView2=0x7f090010;
        public static final int textdate=0x7f09000c;
        public static final int textviewday=0x7f09000f;
    }
    public static final class layout {
        public static final int about_page1=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int buttonsh1=0x7f030002;
        public static final int buttonsh2=0x7f030003;
        public static final int buttonsh3=0x7f030004;
        public static final int buttonsh4=0x7f030005;
        public static final int info_page=0x7f030006;
        public static final int list_layout=0x7f030007;
        public static final int privacy_policy=0x7f030008;
        public static final int second_activity=0x7f030009;
    }
    public static final class menu {
        public static final int second_activity=0x7f080000;
        public static final int settings=0x7f080001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int app_version=0x7f070001;
        public static final int by1=0x7f070002;
        public static final int by2=0x7f070003;
        public static final int by3=0x7f070004;
        public static final int by4=0x7f070005;
        public static final int date=0x7f070006;
        public static final int day=0x7f070007;
        public static final int hello_world=0x7f070008;
        public static final int info01=0x7f070009;
        public static final int info02=0x7f07000a;
        public static final int info1=0x7f07000b;
        public static final int info2=0x7f07000c;
        public static final int info3=0x7f07000d;
        public static final int info4=0x7f07000e;
        public static final int info5=0x7f07000f;
        public static final int info6=0x7f070010;
        public static final int info7=0x7f070011;
        public static final int info8=0x7f070012;
        public static final int info9=0x7f070013;
        public static final int location=0x7f070014;
        public static final int menu_settings=0x7f070015;
        public static final int sun_rise=0x7f070016;
        public static final int sun_set=0x7f070017;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f040000;
        public static final int AppTheme=0x7f040001;
        public static final int Theme_Transparent=0x7f040002;
    }
    public static final class array {
        public static final int Friday=0x7f050000;
        public static final int Monday=0x7f050001;
        public static final int Saturday=0x7f050002;
        public static final int Sunday=0x7f050003;
        public static final int Thursday=0x7f050004;
        public static final int Tuesday=0x7f050005;
        public static final int Wednesday=0x7f050006;
    }
}
