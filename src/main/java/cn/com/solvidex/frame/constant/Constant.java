/*
 * Gathers the app's shared constants: map and intent keys, server status codes, collection type
 * tags, upload states, image sizes, timeouts, endpoint fragments and storage paths. Most fields
 * are static final primitives or String literals, which Java copies into each class that reads
 * them at compile time, so changing one needs a rebuild of every reader. Several static fields are
 * not final: is_open, ERROR_NO_YW, KEY_CATEGORY, the category ids, the upload and download names,
 * the sharding ids and the JX_GQ flags. Any class can reassign these at run time, and every later
 * reader sees the new value. SD_PATH is read from the Android Environment when the class is
 * initialized, and BASE_PATH and BASE_IMAGE_CACHE are built from it in declaration order.
 */
package cn.com.solvidex.frame.constant;

import android.os.Environment;

import com.amap.api.maps2d.model.LatLng;

/**
 * 常量类、包含了各种常量
 *
 */
public class Constant {

    /**
     * As a compile-time constant, DEBUG is inlined into each reader, so flipping it only takes
     * effect for classes that are recompiled.
     */
    public static final boolean DEBUG = true;
    //是否为线上正式环境版本
    public static final boolean RELEASE_PRODUCTION_VERSION_FLAG = false;

    /**
     * Not final, so this "1" is only the starting value; any class may overwrite it for the rest
     * of the process.
     */
    public static String is_open = "1";

    //  资源调查 app 的build 类型
    public static final String build_type_prod = "production";
    /**
     * The test build type holds the text "release", not "test", so code comparing build types must
     * use these exact strings.
     */
    public static final String build_type_test = "release";
    public static final String build_type_debug = "debug";

    //定值单异常  返回码
    public static final int RETURN_ERROR_AUTH_CODE = 406;

    //scan login use token error
    public static final int RETURN_ERROR_TOKEN_FAIL = 403;

    //scan login use token error
    public static final int RETURN_ERROR_TOKEN_REDIS_TIME_OUT = 405;

    //资源异动无业务 返回码
    public static final int RETURN_ERROR_NO_YW = 1010;
    /**
     * String twin of RETURN_ERROR_NO_YW (1010), for statuses that arrive as text; it is not final
     * and is not derived from the int, so the two must be kept equal by hand.
     */
    public static String ERROR_NO_YW = "1010";

    //涉金判断无该条资源信息 返回码
    public static final int RETURN_NO_FG = 1500;
    //涉金判断无该条资源信息 返回码
    public static final int RETURN_NO_FG_TWO = 1501;

    //涉金判断成功，有该条资源信息 返回码
    public static final int RETURN_SUCCESS_ID_AND_SPECID = 2;

    /**
     * 收集类型
     */
    public static final String TYPE_ROOM = "room";//机房
    /**
     * Each TYPE_ value is a lower-case tag, for example "site" for sites, compared with
     * case-sensitive equals.
     */
    public static final String TYPE_SITE = "site";//站点
    public static final String TYPE_DEVICE = "device";//设备
    public static final String TYPE_RACK = "rack";//机架
    public static final String TYPE_FILE = "file";//文件
    public static final String TYPE_LINK = "link";//链路
    public static final String TYPE_ZB_SERVICE = "zbservice";//政企业务
    public static final String TYPE_SERVICE = "service";//电路
    public static final String TYPE_PORT = "port";//端口
    public static final String TYPE_USER = "user";//用户
    public static final String TYPE_ODF = "odf";//ODF
    public static final String TYPE_LINK_ROUTE = "linkroute";//链路路由
    public static final String TYPE_BCARD = "bcard";//名片
    public static final String TYPE_GL = "gl";//光缆
    public static final String TYPE_HISTORY = "history";//历史记录

    /**
     * These hold the same text as the matching TYPE_ constants, so for example
     * COLLECT_TYPE_ROOM.equals(TYPE_ROOM) is true; zbservice exists only in the TYPE_ set.
     */
    public static final String COLLECT_TYPE_ROOM = "room";
    public static final String COLLECT_TYPE_SITE = "site";
    public static final String COLLECT_TYPE_DEVICE = "device";
    public static final String COLLECT_TYPE_RACK = "rack";
    public static final String COLLECT_TYPE_FILE = "file";
    public static final String COLLECT_TYPE_LINK = "link";
    public static final String COLLECT_TYPE_SERVICE = "service";
    public static final String COLLECT_TYPE_PORT = "port";
    public static final String COLLECT_TYPE_USER = "user";
    public static final String COLLECT_TYPE_ODF = "odf";
    public static final String COLLECT_TYPE_LINK_ROUTE = "linkroute";
    public static final String COLLECT_TYPE_BCARD = "bcard";
    public static final String COLLECT_TYPE_GL = "gl";
    public static final String COLLECT_TYPE_HISTORY = "history";

    /**
     * 资源类别
     */
    public static final String CLASS_DEVICE = "DEVICE";
    /**
     * Resource class values are upper-case, so none of them equals a lower-case TYPE_ tag under
     * case-sensitive equals.
     */
    public static final String CLASS_POLE = "POLE";
    public static final String CLASS_SITE = "SITE";
    public static final String CLASS_SUPPORTPOINT = "SUPPORTPOINT";
    public static final String CLASS_WELL = "WELL";

    /**
     * Mode codes 2, 1 and 3 are distinct ints; the both value 3 is the sum of photo 1 and voice 2.
     */
    public static final int KEY_VOICE_MODELS_ARG = 2;//语音模式
    public static final int KEY_PHOTO_MODELS_ARG = 1;//拍摄模式
    public static final int KEY_BOTH_MODELS_ARG = 3;//两者模式

    /**
     * 告警处理常量
     */
    public static final String KEY_USERPHONE = "USERPHONE";// 用户手机号
    public static final String KEY_ZX_CODE = "ZX_CODE";// 忙闲标识
    public static final String KEY_RESPONSE = "RESPONSE";// 告警响应指针
    public static final String IS_BK = "IS_BK";// 是否忙
    public static final String KEY_LIMIT = "LIMIT";// 资源条目
    public static final String KEY_LAST_QUERY = "LASTQUERY";// 查询标识
    /**
     * 业务类型id
     */
    public static final String ATTRIBUTE_ISBS = "IS_BS_ID";
    /**
     * Attribute keys are upper-case ids, looked up by exact string.
     */
    public static final String ATTRIBUTE_PROPERTY_TYPE_ID = "PROPERTY_TYPE_ID";
    public static final String ATTRIBUTE_LIFE_STATE_ID = "LIFE_STATE_ID";
    public static final String ATTRIBUTE_ARRANGEMENT_ID = "ARRANGEMENT_ID";
    public static final String ATTRIBUTE_SITE_TYPE = "SITE_TYPE_ID";

    /**
     * 权限名称
     */
    public static final String AUTH_FTTH_ITV_CHANGE_PORT = "FTTH的ITV改端口";
    /**
     * Permission names are matched as literal text, so their exact characters, including the mix
     * of Latin and Chinese, are the value.
     */
    public static final String AUTH_FTTH_VOICE_CHANGE_PORT = "FTTH语音改端口";
    public static final String AUTH_SECOND_OBD_OPERATION = "二级OBD操作";

    /**
     * 收集ACTION
     */
    public static final String KEY_ACTION = "ACTION";
    /**
     * Values stored under KEY_ACTION; each is an upper-case verb.
     */
    public static final String VALUE_ACTION_DOWNLOAD = "DOWNLOAD";
    public static final String VALUE_ACTION_CREATE = "CREATE";
    public static final String VALUE_ACTION_DELETE = "DELETE";
    public static final String VALUE_ACTION_UPDATE = "UPDATE";
    public static final String VALUE_ACTION_ADD = "ADD";
    public static final String VALUE_ACTION_QUERY = "QUERY";
    public static final String VALUE_ACTION_REGISTER = "REGISTER";

    /**
     * Unlike most keys here this one is lower-case "type", so a string-keyed map treats it and an
     * upper-case "TYPE" as different entries.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_PRE_LABEL = "PRE_LABEL";// 标签类型
    public static final String KEY_PREFAB_LABEL = "PREFAB_LABEL";// 预制标签类型
    public static final String KEY_END_LABEL = "END_LABEL";// 标签类型 a端设备信息  z端设备信息
    public static final String KEY_LABEL = "LABEL";//标签


    /**
     * 地图类型
     */
    public static final String KEY_MAP_TYPE = "MAP_TYPE";
    /**
     * Values stored under KEY_MAP_TYPE; three distinct upper-case words.
     */
    public static final String KEY_MAP_TYPE_OUT_SIDE = "OUT_SIDE";
    public static final String KEY_MAP_TYPE_TEMPLATE = "TEMPLATE";
    public static final String KEY_MAP_TYPE_DATA = "DATA";

    public static final String KEY_METHOD = "METHOD";
    public static final String KEY_CLASS_ID = "CLASS_ID";
    public static final String KEY_CHILD_ID = "CHILD_ID";
    /**
     * Generic id key; more specific id keys below, such as KEY_ROOM_ID or KEY_DEVICE_ID, are
     * separate entries.
     */
    public static final String KEY_ID = "ID";
    public static final String KEY_PARENT_ID = "PARENT_ID";
    public static final String KEY_USER_ID = "USER_ID";
    public static final String KEY_TAG_ID = "TAG_ID";
    public static final String KEY_CREATOR_ID = "CREATOR_ID";
    public static final String KEY_MODIFIER_ID = "MODIFIER_ID";
    public static final String KEY_CODE = "CODE";
    public static final String KEY_CDSLHID0 = "CDSLHID0"; //新建本地改造IPRAN 设备标签  关联光路 链路
    public static final String KEY_NAME = "NAME";
    public static final String KEY_OBDID = "OBDID";
    public static final String KEY_CLIENT_NAME = "CLIENT_NAME";
    public static final String KEY_ADDRESS = "ADDRESS";
    public static final String KEY_LINK_CODE = "LINK_CODE";
    public static final String KEY_LINK_ID = "LINK_ID";
    public static final String KEY_ROOM_CODE = "ROOM_CODE";
    public static final String KEY_ROOM_NAME = "ROOM_NAME";
    public static final String KEY_ROOM_ID = "ROOM_ID";
    public static final String KEY_DEV = "DEV";
    /**
     * KEY_DEV, KEY_DEV_1 and KEY_DEV_2 are three separate keys that differ only by suffix.
     */
    public static final String KEY_DEV_1 = "DEV_1";
    public static final String KEY_DEV_2 = "DEV_2";
    public static final String KEY_PORT_ID = "PORT_ID";
    public static final String KEY_TYPE_ID = "TYPE_ID";
    public static final String KEY_ENTITY_ID = "ENTITY_ID";
    public static final String KEY_FILE_PATH = "FILE_PATH";
    public static final String KEY_FILE_NAME = "FILE_NAME";
    public static final String KEY_THUMBNAIL_PATH = "THUMBNAIL_PATH";
    public static final String KEY_UPLOAD_STATE = "UPLOAD_STATE";
    /**
     * KEY_SHARDING_ID_U further down holds the same text, so both constants address the same map
     * entry.
     */
    public static final String KEY_SHARDING_ID = "SHARDING_ID";
    public static final String KEY_UPDATE_TYPE = "UPDATE_TYPE";
    public static final String KEY_BADDZFLAG = "BADDZFLAG";  //闲置资源分配标记  1 圈闭段资源 2 空闲资源
    public static final String KEY_USING_STATE = "USING_STATE";
    public static final String KEY_MNT_LEVEL = "MNT_LEVEL";
    public static final String KEY_MNT_LEVEL_ID = "MNT_LEVEL_ID";

    public static final String KEY_SPEC_ID = "SPEC_ID";
    /**
     * Both "USERID" here and "USER_ID" (KEY_USER_ID) exist as distinct keys; a map lookup finds
     * nothing if the spelling with or without the underscore does not match the one used to store
     * it.
     */
    public static final String KEY_USERID = "USERID";
    public static final String KEY_USERCODE = "USERCODE";
    public static final String KEY_USERNAME = "USERNAME";
    public static final String KEY_LOGINNAME = "LOGINNAME";
    public static final String KEY_ACCOUNT = "ACCOUNT";
    public static final String KEY_PHONE = "PHONE";
    public static final String KEY_MBID = "MBID";
    public static final String KEY_DEVICE_ID = "DEVICE_ID";
    public static final String KEY_QR_CODE = "QR_CODE";
    public static final String KEY_ENTITY_CODE = "ENTITY_CODE";
    public static final String KEY_GLU_CODE = "GLU_CODE";
    public static final String KEY_HADOOP_ID = "HADOOP_ID";
    public static final String KEY_SERVICE_ID = "SERVICE_ID";
    public static final String KEY_TML_ID = "TML_ID";
    public static final String KEY_WARE_ID = "WARE_ID";
    public static final String YW_QR_PRE = "http://203.0.113.10:18008/recept/BusNavigateBill";
    /**
     * Each business type comes as an int and a String pair (1 and "1", 2 and "2"); comparisons
     * against text use the _S form.
     */
    public static final int YW_TYPE_JRX = 1;
    public static final String YW_TYPE_JRX_S = "1";
    public static final int YW_TYPE_DKX = 2;
    public static final String YW_TYPE_DKX_S = "2";

    public static final int DELAYED_TIME = 2000;
    /**
     * FLAG_SUCCESS 1 has the same value as RESPONSE_SUCCESS and JSON_RESPONSE_STATUS_SUCCESS.
     */
    public static final int FLAG_SUCCESS = 1;
    public static final int FLAG_FAIL = 0;
    public static final String KEY_OK = "OK";
    public static final String KEY_ERROR_L = "error";
    public static final String KEY_MESSAGE = "MESSAGE";
    public static final String KEY_MSG = "MSG";
    /**
     * Lower-case "status", distinct from the upper-case keys around it.
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_NUMBER = "NUMBER";
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";
    public static final String KEY_DISTANCE = "DISTANCE";
    public static final String KEY_ADDRESS_DESC = "ADDRESS_DESC";
    public static final String KEY_USING_STATE_ID = "USING_STATE_ID";
    public static final String KEY_FACILITY_ID = "FACILITY_ID";
    public static final String KEY_CONTENTS = "CONTENTS"; // 迭代	对比 数据
    public static final String KEY_YZBQ = "YZBQ";   // 迭代	异址标签
    public static final String KEY_DGFLAG = "DGFLAG";   // 迭代	定价标记 1-G  2-D
    public static final String KEY_BACK_CALSS_NAME = "BACK_CALSS_NAME";
    public static final String KEY_AREACODE = "AREACODE";
    public static final String KEY_INS_STATE = "INS_STATE";
    public static final String KEY_CONFIG = "_config";
    //用户手机未绑定帐号 返回码
    public static final int RESPONSE_PM_USER_INEXIST = 8;
    //查询网管地址 返回码
    public static final String QUERY_WAY = "QUERYWAY";
    public static final String KEY_QUERY_TYPE = "QUERY_TYPE";
    public static final String KEY_QUERYTYPE = "QUERYTYPE";
    /**
     * The constant names carry a QUERY_ prefix, but the stored keys are the bare words "IMEI",
     * "USER" and "PASSWORD".
     */
    public static final String KEY_QUERY_IMEI = "IMEI";
    public static final String KEY_QUERY_USER = "USER";
    public static final String KEY_QUERY_PASSWORD = "PASSWORD";
    public static final String KEY_SCHEDUL_ORDER = "SCHEDUL_ORDER";

    public static final String KEY_CREATE_TYPE = "CREATE_TYPE";
    public static final String KEY_OF_SITE = "OF_SITE";
    public static final String KEY_OF_ROOM = "OF_ROOM";
    public static final String KEY_RACK_ID = "RACK_ID";
    public static final String KEY_RACK_CODE = "RACK_CODE";
    public static final String KEY_RACK_NAME = "RACK_NAME";

    public static final String GLLY_LIST_JSON_EXTRA = "GLLY_LIST_EXTRA";
    public static final String FRONT_OR_BACK_CONF_LIST_EXTRA = "FRONT_OR_BACK_CONF_LIST_EXTRA";
    public static final String DELETE_F_INSERT_DEV_LIST_EXTRA = "GLU_DELETE_F_INSERT_DEV";
    public static final String DEVICE_END_GL_DEV_RESPONSE_EXTRA = "DEVICE_END_GL_DEV_RESPONSE_EXTRA";
    public static final String KEY_ENDDATE = "ENDDATE";

    /**
     * Not final, so its "category" text can be replaced at run time by any class.
     */
    public static String KEY_CATEGORY = "category";
    public static final String KEY_IMAGES_MODLE = "IMAGES_MODLE";
    public static final String KEY_IMAGE_MODLE = "IMAGE_MODLE";//单张图片拍摄
    public static final String KEY_VOICE_MODEL = "VOICE_MODEL";
    public static final String KEY_PHOTO_MODELS = "PHOTO_MODELS";
    public static final String KEY_NEARBY_SEARCH_MODEL = "NEARBY_SEARCH_MODEL";
    public static final String KEY_REQUEST_MODEL = "REQUEST_MODEL";
    public static final String KEY_COLLECT = "COLLECT";
    public static final String KEY_SEARCH = "SEARCH";
    public static final String KEY_STARTDATE = "STARTDATE";
    public static final String KEY_STARTNUM = "STARTNUM";
    public static final String KEY_ENDNUM = "ENDNUM";
    public static final String KEY_CURDEVBM = "CURDEVBM";
    public static final String KEY_TOPIC = "TOPIC";
    public static final String KEY_PRAISE = "PRAISE";
    public static final String KEY_RECOMMEND = "RECOMMEND";
    public static final String KEY_ATTENTION = "ATTENTION";
    /**
     * String flags "1" and "0" rather than booleans, compared as text.
     */
    public static final String VALUE_IS_FUZZY = "1";
    public static final String VALUE_NOT_FUZZY = "0";
    public static final String KEY_A_ACCESS_CODE = "A_ACCESS_CODE";
    // 比较异同
    public static final String KEY_DLBM = "DLBM";
    public static final String KEY_DLFLAG = "DLFLAG";
    public static final String KEY_START = "START";
    public static final String KEY_END = "END";

    /**
     * Unlike the upper-case keys, these two values are camelCase.
     */
    public static final String KEY_ZG_END_DEVS = "zgEndsDevs";
    public static final String KEY_PX_END_DEVS = "pxEndsDevs";

    public static final String REQUEST_TYPE_GET_DEVICE_LIST = "GET_DEVICE_LIST";
    //IP地址
    public static final String KEY_IP_ADDRESS = "key_ip_address";
    //查询门户地址带的 Z_ACCESS_CODE
    public static final String KEY_Z_ACCESS_CODE = "Z_ACCESS_CODE";
    /**
     * "dz" and "DZ" differ only by case, so they are two separate keys in any case-sensitive map.
     */
    public static final String KEY_DZ = "dz";
    public static final String KEY_DZ_U = "DZ";
    public static final String KEY_DZ_YW_U = "DZ_YW";
    public static final String KEY_DZ_INFO_REQUEST = "DZ_INFO_REQUEST";

    //申请成功返回码
    public static final int RESPONSE_SUCCESS = 1;
    /**
     * RESPONSE_ codes share their values with the JSON_RESPONSE_STATUS_ codes below: 1 success, 2
     * null, 3 login info, 4 device change and -1 error, so either set compares the same.
     */
    public static final int RESPONSE_NULL = 2;
    public static final int RESPONSE_ERROR_USER_LOGIN_INFO = 3;
    public static final int RESPONSE_ERROR_USER_LOGIN_IMEI_CHANGE = 4;
    //无工单返回码
    public static final int RESPONSE_ERROR_NO_TASK = 7;
    //电力巡检返回码
    public static final int RESPONSE_ERROR_POWER_INSPECTION = 6;
    //申请失败返回码
    public static final int RESPONSE_ERROR = -1;

    /**
     * 侧滑菜单-收藏
     */
    public static final String KEY_LEFT_COLLECT = "collect";
    /**
     * 侧滑菜单-修改密码
     */
    public static final String KEY_LEFT_MODIFYPS = "modify_ps";
    /**
     * 侧滑菜单-我的资料
     */
    public static final String KEY_LEFT_MYINFO = "myinfo";

    /**
     * 侧滑菜单-设置
     */
    public static final String KEY_LEFT_SETUP = "setup";
    /**
     * 可执行任务
     */
    public static final String KEY_LEFT_SORT = "sort";

    /**
     * Side-menu keys are lower-case words, with snake_case for multi-word entries.
     */
    public static final String KEY_LEFT_ACCOUNT_UNBIND = "account_unbind";

    //app二维码

    public static final String KEY_LEFT_QR_CODE_APP_LOAD = "app_load";
    //qq信息

    public static final String KEY_LEFT_QR_CODE_ZHANGSZZ_SUPPORT_QQ = "staff_support_qq";


    /**
     * Width and height are both 80, so the add-photo tile is square.
     */
    public static final int ADD_PHOTO_WIDE = 80;
    public static final int ADD_PHOTO_HIGH = 80;


    public static final String MNT_LEVEL_NO = "NO";
    /**
     * NO and ALL are words, while the three levels are numeric id strings one apart; parsing every
     * level as a number throws NumberFormatException on NO or ALL.
     */
    public static final String MNT_LEVEL_1 = "80207114";
    public static final String MNT_LEVEL_2 = "80207115";
    public static final String MNT_LEVEL_3 = "80207116";
    public static final String MNT_LEVEL_ALL = "ALL";

    /**
     * Two separate codes, "2" and "3", both mean no address, so an absence check must test for
     * both.
     */
    public static final String HAVE_ADDRESS = "1";
    public static final String NO_ADDRESS = "2";
    public static final String NO_ADDRESS_TWO = "3";
    /**
     * Open-state codes 1 and 2 are ints, unlike the String flags above.
     */
    public static final int APP_OPEN_STATE_LOCAL = 1;
    public static final int APP_OPEN_STATE_IZW = 2;


    //定值单业务
    public static final String DIC_NO = "100382";
    /**
     * Business ids are the strings "1" to "4", compared as text.
     */
    public static final String YW_ID_ADSL = "1";
    public static final String YW_ID_FTTH_LOW_20M = "2";
    public static final String YW_ID_FTTH_NO_ITV = "3";
    public static final String YW_ID_TL_IPTV = "4";
    //全息业务
    public static final String CPLX_VOICE = "441000000000000100000463";
    /**
     * These 24-digit ids exceed the 19-digit range of long (max 9223372036854775807), so they must
     * stay Strings; Long.parseLong would throw on them.
     */
    public static final String CPLX_ITV = "441000000000000100000460";
    public static final String CPLX_VNP = "441000000000000100000470";


    //两种二期调查类型
    public static final String MODIFY_TYPE_FIBER_FK = "2";//2.变更光交箱分光器
    /**
     * Codes are Strings and are not declared in numeric order; as text, "30" sorts before "4", so
     * ordering by code must parse them first.
     */
    public static final String MODIFY_TYPE_FIBER = "1";//1.变更光路
    public static final String MODIFY_TYPE_LINE = "3";//3.变更线路
    public static final String MODIFY_TYPE_PORT = "4";//变更端口
    public static final String MODIFY_TYPE_IPRAN = "30";//IPRAN变更端口
    public static final String MODIFY_TYPE_YZX = "40";//移支线
    public static final String MODIFY_TYPE_FIBER_DK_E_SUB_HAS_YW = "5";//5.变更数据电路单纤直连(E分光器带业务)
    public static final String MODIFY_TYPE_FIBER_DK_E_SUB_NO_YW = "20";//电路单纤直连(E拼接)
    public static final String MODIFY_TYPE_FIBER_DK_F_AND_E_MAIN = "6";//6.变更数据电路单纤直连(F无E分光器)
    public static final String MODIFY_TYPE_ADD_OBD = "7";//补传设备标签
    public static final String MODIFY_TYPE_DELETE_OBD = "8";//证实不存在设备标签
    public static final String MODIFY_TYPE_CHANGE_OBD_PB = "9";//对应分纤箱-分纤箱编码-对应的设备标签-现网标签-新标签-损坏/空闲

    //防止按钮快速点击出现数据多次保存
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * 端子状态
     */
    public static final String DZ_STATE_DEFAULT = "0";//默认
    /**
     * Terminal states "0" to "3" are compared as Strings.
     */
    public static final String DZ_STATE_OCCUPY = "1";//占用
    public static final String DZ_STATE_FREE = "2";//空闲
    public static final String DZ_STATE_BAD = "3";//损坏

    /**
     * 流程类型--用于设备和路由可以复用的页面区分
     */
    public static final int EDIT_TYPE_RACK_CHANGE_ROOM = 1;//机架变更机房
    /**
     * Each flow has an int id for in-app branching and a String id (UPDATE_TYPE_) for stored or
     * sent data; they are not derived from each other.
     */
    public static final int EDIT_TYPE_FRAME_CHANGE_RACK = 2;//端子变更机架
    public static final String UPDATE_TYPE_RACK_CHANGE_ROOM = "RACK_CHANGE_ROOM";
    public static final String UPDATE_TYPE_FRAME_CHANGE_RACK = "FRAME_CHANGE_RACK";

    /**
     * 编辑保存前缀
     */
    public static final String EDIT_SAVE_PRE_TYPE_IRES_LINE_QUERY = "99_";
    /**
     * Prefixes differ in length ("99_" has 3 characters, "100_" and "101_" have 4), so stripping
     * one must use that prefix's own length; for example "100_" + "abc" gives "100_abc".
     */
    public static final String EDIT_SAVE_PRE_TYPE_GRES_QUERY = "100_";
    public static final String EDIT_SAVE_PRE_TYPE_GRES_ENTITY_QUERY = "101_";

    /**
     * A three-character text prefix; as a String, its leading zeros are kept.
     */
    public static final String ASSET_CODE_PRE = "000";


    /**
     * final fixes only the array reference; its two elements, CODE and NAME, can still be
     * reassigned by any caller and the change is seen everywhere.
     */
    public static final String[] KEY_DEVICE_BASE_PROPERTY_ARRAY = {
            Constant.KEY_CODE,
            Constant.KEY_NAME};

    /**
     * Not a compile-time constant, so it is evaluated once when Constant is initialized; reading
     * it (or BASE_PATH) triggers that initialization, while reading the inlined literal constants
     * does not.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Must be declared after SD_PATH because Java rejects a forward reference in a static
     * initializer; for example, if SD_PATH were "/sdcard", this would be "/sdcard/ZjzMobile/STE/"
     * with a trailing slash.
     */
    public static final String BASE_PATH = SD_PATH + "/ZjzMobile/STE/";

    /**
     * The default file name contains non-ASCII characters, which file and URL handling must
     * encode.
     */
    public static final String DEFAULT_APK_FILE_NAME = "掌上综资.apk";

    // 报表文件下载进程
    public static final int NOTIFICATIN_DOWNLOAD = 0;


    /**
     * 默认超时时间
     */
    public static final int TIMEOUT_MS_DEFAULT = 20 * 1000;

    /**
     * Key under which one of the MODIFY_TYPE_ codes above is stored.
     */
    public static final String MODIFY_TYPE = "MODIFY_TYPE";

    /**
     * "SITE_ID" here and EXTRAS_SITE_ID_KEY "siteid" are separate keys.
     */
    public static final String KEY_SITE_ID = "SITE_ID";
    public static final String KEY_SITE = "SITE";
    public static final String KEY_MANUFACTOR = "MANUFACTOR";
    public static final String KEY_MODEL = "MODEL";
    public static final String KEY_ERROR = "ERROR";

    public static final String KEY_IMAGE_LOCATION = "IMAGE_LOCATION";

    /**
     * Lower-case "data", distinct from KEY_DATA's "DATA".
     */
    public static final String KEY_RESPONSE_DATA = "data";
    /**
     * This is the four-letter text "null", not a Java null; "null".equals(x) is false when x is a
     * null reference.
     */
    public static final String KEY_RESPONSE_NULL = "null";
    public static final String KEY_OPT_CHECK_SECOND_QUERY = "SECONDQUERY";

    /**
     * 接口返回状态
     */
    public static final int LOAD_BEGIN = 0; //初始状态
    public static final int LOAD_END = 1;//正常加载完成
    /**
     * A row-count cap of 100, not a load state, though it sits among the state codes.
     */
    public static final int LOAD_LIMITE = 100;//最大条数限定值
    public static final int LOAD_LAST = 2;//加载结束，不在加载该字段
    /**
     * LOAD_STOP and LOAD_OBJECT_NOT_EXSIT both hold 4, so one switch cannot list both as case
     * labels, and a stored 4 equals either.
     */
    public static final int LOAD_STOP = 4;//终止，不再继续加载
    public static final int LOAD_NULL = 3;//正常完成，但数据为空
    public static final int LOAD_OBJECT_NOT_EXSIT = 4;//父级对象不存在
    public static final int LOAD_FAIL = 5;//失败

    //服务器返回数据状态码定义
    public static final String ACTION_NOTICE_READED = "cn.com.solvidex.noticeReaded";

    /**
     * Same values as the RESPONSE_ codes above, so a status from either set compares equal.
     */
    public static final int JSON_RESPONSE_STATUS_SUCCESS = 1;//数据获取成功
    public static final int JSON_RESPONSE_STATUS_NULL = 2;//数据为空
    public static final int JSON_RESPONSE_STATUS_ERROR_USER_LOGIN_INFO = 3;//用户登录信息错误
    public static final int JSON_RESPONSE_STATUS_ERROR_USER_LOGIN_IMEI_CHANGE = 4;//用户登录设备改变
    public static final int JSON_RESPONSE_STATUS_ERROR = -1;

    /**
     * 35 * 1000 folds at compile time to 35000 ms, 15000 ms more than the 20000 ms default
     * timeout.
     */
    public static final int SUBMIT_TIMEOUT_MILL = 35 * 1000;
    /**
     * The server-database error is 5 in both code sets.
     */
    public static final int RESPONSE_ERROR_SERVER_DATABASE = 5;
    public static final int JSON_RESPONSE_STATUS_ERROR_SERVER_DATABASE = 5;
    public static final String KEY_EXTRAS = "EXTRAS";
    public static final String KEY_DATA = "DATA";
    public static final String KEY_DEVICE = "DEVICE";
    public static final String KEY_LENGTH = "LENGTH";
    /**
     * Paging keys; the page sizes used with them are DEVICE_LIST_VIEW_PAGE_SIZE 500 and
     * IMAGE_LIST_VIEW_PAGE_SIZE 100.
     */
    public static final String KEY_PAGE = "PAGE";
    public static final String KEY_PAGESIZE = "PAGESIZE";
    public static final String KEY_FUZZY = "FUZZY";
    public static final String KEY_NAME_AREA = "NAME_AREA";
    public static final String KEY_NAME_RACK = "NAME_RACK";
    public static final String KEY_META = "META";
    /**
     * Lower-case "total", unlike the upper-case keys next to it.
     */
    public static final String KEY_TOTAL = "total";
    public static final String KEY_META_CATEGORY = "METACATEGORY";
    public static final String KEY_TAG = "TAG";

    //接触网大类key
    public static final String KEY_ZZXX = "ZZXX";
    public static final String KEY_GRID = "GRID";
    /**
     * The stored text includes the KEY_ prefix itself, unlike the other keys here.
     */
    public static final String KEY_MAX = "KEY_MAX";
    public static final String KEY_GRBM = "GRBM";//供电臂编码
    public static final String KEY_JX = "JX";


    public static final String KEY_DLBMORMC = "DLBMORMC";
    public static final String KEY_ZB_SERVICE_META = "ZB_SERVICE_META";


    public static final String KEY_VERSION = "VERSION";
    public static final String KEY_DEVTYPE = "DEVTYPE";
    public static final String KEY_NET_CODE = "NET_CODE";


    public static final String KEY_REQUEST = "REQUEST";
    public static final String KEY_REQUEST_TYPE = "REQUEST_TYPE";
    public static final String KEY_DZSTATE = "DZSTATE";
    public static final String KEY_QSXX = "QSXX";
    public static final String KEY_ADDZ = "ADDZ";

    /**
     * Action strings equal their own constant names.
     */
    public static final String ACTION_IMAGE_UPLOAD =
            "ACTION_IMAGE_UPLOAD";
    public static final String ACTION_FILE_UPLAOD = "ACTION_FILE_UPLAOD";
    /**
     * Int statuses 1 to 4 map in order to the String states below: 1 to FREE, 2 to UPLOADING, 3 to
     * SUCCESS and 4 to the failure text, so converting between them relies on this order.
     */
    public static final int IMAGE_UPLOAD_STATUS_FREE = 1;
    public static final int IMAGE_UPLOAD_STATUS_UPLOADING = 2;
    public static final int IMAGE_UPLOAD_STATUS_SUCCESS = 3;
    public static final int IMAGE_UPLOAD_STATUS_FIAL = 4;
    public static final String UPLOAD_STATE_FREE = "FREE";
    public static final String UPLOAD_STATE_UPLOADING = "UPLOADING";
    public static final String UPLOAD_STATE_SUCCESS = "SUCCESS";
    public static final String UPLOAD_STATE_FIAL = "FIAL";
    /**
     * Thumbnail 150x250 and upload 480x800 share the same 3:5 ratio (150/250 = 480/800 = 0.6).
     */
    public static final int UPLOAD_THUMB_WIDTH = 150;
    public static final int UPLOAD_THUMB_HEIGHT = 250;
    public static final int UPLOAD_IMAGE_WIDTH = 480;
    public static final int UPLOAD_IMAGE_HEIGHT = 800;
    public static final int DISPLAY_PHOTO_SIZE = 640;

    /**
     * These category ids are not final, so they can be reassigned at run time; they are compared
     * as Strings.
     */
    public static String cscategory = "80401789";//测试类型 联调环境对应

    public static String gxcategory = "80401788";//光巡

    public static String sjcategory = "80401790";//设计
    public static String jhcategory = "80401791";//集华
    public static String wxcategory = "80401792";//无线
    public static String dlcategory = "80401793";//电路


    /**
     * Relative names with no leading slash; the download name ends in "/", so appending a file
     * name needs no separator, for example "UploadResourse/" + "a.jpg".
     */
    public static String fileupload = "upload.do";//文件上传
    public static String downattachment = "UploadResourse/";//文件下载
    public static String checkUpdate = "checkUpdate.do";//版本更新接口
    public static String collect_spec_id = "801101510100001";//成功收藏
    /**
     * This 20-digit id is past the range of long, so it has to stay a String.
     */
    public static String attention_spec_id = "80110045431004510000";//关注成功
    public static String response_spec_id = "801101590100001";//申请立功
    public static String response_response_spec_id = "801101590100002";//回复立功
    public static String attachment = "attachment.do";//获取附件
    /**
     * Line type ints 1 to 4, separate from the CHANGE_TYPE_ID ints below, which reuse the same
     * numbers.
     */
    public static final int LINE_TYPE_GLAN = 1;
    public static final int LINE_TYPE_DLAN = 2;
    public static final int LINE_TYPE_GLANDUAN = 3;
    public static final int LINE_TYPE_DLANDUAN = 4;
    /**
     * Int change ids are separate from the String MODIFY_TYPE_ codes; the same number can mean
     * different flows in each set.
     */
    public static final int CHANGE_TYPE_ID_FTTH = 1;//FTTH 变更类型id
    public static final int CHANGE_TYPE_ID_LINE = 2;//变更线路
    public static final int CHANGE_TYPE_ID_PORT = 3;//变更端口
    public static final int CHANGE_TYPE_ID_DK = 4;//变更数据电路单纤直连(E分光器带业务or f 无e分光器)
    /**
     * Values are Chinese display text, compared literally.
     */
    public static final String QX_TYPE_SQ = "双纤";
    public static final String QX_TYPE_DQ = "单纤";
    /**
     * Text "1" and "2" select optical path versus sub path.
     */
    public static final String CHANGE_OPTICAL_PATH = "1";
    public static final String CHANGE_SUB_OPTICAL_PATH = "2";

    public static String SHARDING_ID_MAIN = "33";//省调正式环境用33
    /**
     * Not final. The city ids cover 570 to 580, each used once, with QZ's 570 declared last.
     */
    public static String SHARDING_ID_HZ = "571";
    public static String SHARDING_ID_HU = "572";
    public static String SHARDING_ID_JX = "573";
    public static String SHARDING_ID_NB = "574";
    public static String SHARDING_ID_SX = "575";
    public static String SHARDING_ID_TZ = "576";
    public static String SHARDING_ID_WZ = "577";
    public static String SHARDING_ID_LS = "578";
    public static String SHARDING_ID_JH = "579";
    public static String SHARDING_ID_ZS = "580";
    public static String SHARDING_ID_QZ = "570";

    /**
     * 金信光缆标记
     */
    public static int JX_GQ_FLAG_DEFAULT = 0;
    /**
     * These flag ints are not final; any class may change them at run time.
     */
    public static int JX_GQ_FLAG_HAVE = 1;
    public static int JX_GQ_FLAG_NO = 2;
    public static int JX_GQ_FLAG_HAVE_AND_FREE = 10;
    public static int JX_GQ_FLAG_HAVE_AND_OCCUPY = 11;
    /**
     * 工单类别
     */
    public static final String DG_FLAG_FREE = "10";
    /**
     * Free is "10", a two-character String, so it does not equal "1" under equals.
     */
    public static final String DG_FLAG_G = "1";
    public static final String DG_FLAG_D = "2";
    /**
     * 绑定资源状态
     */
    public static final String USING_STATE_FREE = "100721";//空闲
    /**
     * Most states are numeric id strings, but CURRENT is a word, so parsing every state as a
     * number throws on it.
     */
    public static final String USING_STATE_YZ = "100722";//异组
    public static final String USING_STATE_OCCUPY = "100723";//占用
    public static final String USING_STATE_YL = "100724";//预留
    public static final String USING_STATE_DSF = "100730";//待删光纤
    public static final String USING_STATE_CURRENT = "CURRENT";//掌上综资端当前分配
    public static final String USING_STATE_ERROR = "101651";//端子异常
    public static final String FGDZ_ID = "5";//涉金定值单
    /**
     * Page size for image lists, 100.
     */
    public static final int IMAGE_LIST_VIEW_PAGE_SIZE = 100;

    public static final int DEVICE_LIST_VIEW_PAGE_SIZE = 500;
    /**
     * Starting page value for device lists, 1, used with a page size of 500.
     */
    public static final int DEVICE_LIST_VIEW_PAGE = 1;

    /**
     * Intent extra names equal their constant names.
     */
    public static final String DEVICE_DETAIL_RESPONSE_EXTRA =
            "DEVICE_DETAIL_RESPONSE_EXTRA";
    public static final String END_DEV_RESPONSE_EXTRA = "END_DEV_RESPONSE_EXTRA";

    /**
     * final fixes only the reference to this five-element array; its elements can still be
     * reassigned by any caller.
     */
    public static final String[] FACEBOOK_PERMISSIONS = {"publish_stream", "user_photos", "manage_pages",
            "user_groups", "user_events"};

    //用量标识
    public static final String KEY_DEVIDLEDZCOUNT = "DEVIDLEDZCOUNT";//空闲端子数量

    //端子变更
    public static final String KEY_DLBM_LOWERCASE = "dlbm";
    public static final String KEY_DLID_LOWERCASE = "dlid";
    /**
     * "dlbm" and "dlid" differ only by case from "DLBM" and "DLID", so they are separate keys.
     */
    public static final String KEY_DLID = "DLID";//本地端子点亮
    public static final String KEY_DZBM = "DZBM";
    /**
     * camelCase key "resInfos", matched exactly.
     */
    public static final String KEY_RESPONSE_RESINFOS = "resInfos";
    public static final String KEY_VERSION_CODE = "VERSION_CODE";
    public static final String KEY_CARD_ID = "CARD_ID";//名片夹收藏时名片夹id
    public static final String KEY_LINK = "LINK";
    public static final String KEY_ZBS_SPEC_CODE = "ZBS_SPEC_CODE";
    /**
     * Spec codes are upper-case words; ZBS_SPEC_CODE_DEVICE has the same text as CLASS_DEVICE and
     * KEY_DEVICE.
     */
    public static final String ZBS_SPEC_CODE_HMS = "HMS";
    public static final String ZBS_SPEC_CODE_TRANSMISSIONLINK = "TRANSMISSIONLINK";// 传输连接
    public static final String ZBS_SPEC_CODE_TRANSYSTEM = "TRANSYSTEM";//传输段
    public static final String ZBS_SPEC_CODE_CHANNEL = "CHANNEL";
    public static final String ZBS_SPEC_CODE_PIPESECTION = "PIPESECTION";
    public static final String ZBS_SPEC_CODE_SDHTRAIL = "SDHTRAIL";
    public static final String ZBS_SPEC_CODE_DEVICE = "DEVICE";
    public static final String ZBS_SPEC_CODE_OCABLESECTION = "OCABLESECTION";   //光缆段
    public static final String ZBS_SPEC_CODE_OPTICAL = "OPTICAL";
    /**
     * Values stored under KEY_IMAGE_LOCATION, marking an image as local or network.
     */
    public static final String IMAGE_LOCATION_LOCAL = "LOCAL";
    public static final String IMAGE_LOCATION_NET = "NET";
    public static final int KEY_TYPE_COMMON = 0;// 默认类型
    public static final int KEY_TYPE_LINE_QUERY = 1;// 资源查询页面，用于判断返回的时候是进入查询详情还是修改详情
    public static final int KEY_TYPE_CHANGE_RES = 2;// 资源变更
    public static final String KEY_MAP = "MAP";

    //about OBD
    public static final String KEY_DEVID = "DEVID";
    public static final String KEY_ADSBID = "ADSBID";
    public static final String KEY_ADSB = "ADSB";

    //使用challage、mbclient记录以下改变机房操作是否请求
    public static final String KEY_CHANGE_DB = "change";

    public static final String KEY_VENDOR = "VENDOR";

    //机房产权是否接入大数据
    public static final String KEY_OWNER_NET = "OWNER_NET";


    /**
     * Extras keys are lower-case single words, distinct from the upper-case KEY_ constants with
     * similar names.
     */
    public static final String EXTRAS_ODF_ID_KEY = "odfid";
    public static final String EXTRAS_SITE_ID_KEY = "siteid";
    public static final String EXTRAS_ROOM_ID_KEY = "roomid";
    public static final String EXTRAS_RACK_ID_KEY = "rackid";
    public static final String EXTRAS_START_KEY = "start";

    public static final String EXTRAS_END_KEY = "end";
    public static final String EXTRAS_PAGE_KEY = "page";

    public static final String EXTRAS_DEVICE_ID_KEY = "deviceid";

    public static final String EXTRAS_METHOD_KEY = "method";

    public static final String EXTRAS_FUZZY_KEY = "fuzzy";

    public static final String EXTRAS_NAME_KEY = "name";

    public static final String EXTRAS_ENDPOINT_KEY = "endpoint";

    public static final String EXTRAS_CODE_KEY = "code";

    public static final String EXTRAS_VELOCITY_KEY = "velocity";

    /**
     * Each endpoint ends in "?", so query text is appended directly, for example
     * "inventory/dispatch.json?" + "method=x"; QUERY_ADDRESS_ENDPOINT and COMMON_ENDPOINT hold the
     * same text.
     */
    public static final String QUERY_ADDRESS_ENDPOINT = "inventory/dispatch.json?";
    public static final String COMMON_ENDPOINT = "inventory/dispatch.json?";
    public static final String TOPIC_ENDPOINT = "bbs/dispatch.json?";
    public static final String FILE_ENDPOINT = "file/dispatch.json?";

    //地图配置文件
    public static final String URL_MAP_CONFIG = "cn/com/solvidex/frame/impl/module/arcgismap/MapViewModule.xml";

    //存储图片
    public static final int MAX_IMAGES = 3;
    /**
     * Lower-case snake_case key.
     */
    public static final String KEY_ACION_TYPE = "key_acion_type";
    public static final int FACE_DETECTOR_MAX_FACES = 8;

    /**
     * Bounds checks treat a coordinate as inside only between these limits; for example,
     * HANGZHOU's 30.3 lies between 3.51 and 53.33, and 120.2 between 73.33 and 135.05.
     */
    public static final double LATITUDE_MAX = 53.33;
    public static final double LATITUDE_MIN = 3.51;
    public static final double LONGITUDE_MIN = 73.33;
    public static final double LONGITUDE_MAX = 135.05;

    public static final String TOPIC_TYPE1 = "1";
    public static final String TOPIC_TYPE2 = "2";

    public static final String KEY_TOPIC_ID = "TOPICID";

    /**
     * Same value, 3, as MAX_IMAGES above, but a separate constant.
     */
    public static final int MAX_IMAGE_COUNT = 3;


    /**
     * The f suffix makes this float division, 1 / 8f = 0.125f; without it, int division 1 / 8
     * would give 0.
     */
    public static final float IMAGE_CACHE_HEAP_PERCENTAGE = 1 / 8f;
    /**
     * Built from BASE_PATH, which ends in "/", so the result is BASE_PATH followed by
     * "cache/images/".
     */
    public static final String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";
    /**
     * The int literal 800 widens to long.
     */
    public static final long SCALE_ANIMATION_DURATION_FULL_DISTANCE = 800;
    public static final String THREAD_FILTERS = "filters_thread";
    /**
     * Intent actions match by exact string, so sender and receiver must use these same constants.
     */
    public static final String INTENT_LOGOUT = "photup.intent.action.LOGOUT";
    public static final String INTENT_NEW_PERMISSIONS = "photup.intent.action.NEW_PERMISSIONS";
    public static final String INTENT_PHOTO_TAKEN = "photup.intent.action.PHOTO_TAKEN";
    public static final String INTENT_SERVICE_UPLOAD_ALL = "photup.intent.action.UPLOAD_ALL";
    public static final String ADD_PHOTO = "add";
    public static final String PROMO_IMAGE_URL =
            "http://photup.example/wp-content/uploads/2012/08/photup_logo.png";
    /**
     * Two literals joined with + form a compile-time constant, folded into one string.
     */
    public static final String PROMO_POST_URL = "https://play.google.com/store/apps/details?id=" +
            "uk.co.senab.photup";


    //定价标识
    public static final String KEY_DATA_TYPE = "DATA_TYPE";
    /**
     * Type names stored under KEY_DATA_TYPE and compared as text.
     */
    public static final String DATA_TYPE_NUMBER = "NUMBER";
    public static final String DATA_TYPE_VARCHAR2 = "VARCHAR2";
    public static final String KEY_DATA_LENGTH = "DATA_LENGTH";
    public static final String KEY_ACCESS_MODE = "ACCESS_MODE";
    public static final String KEY_CUSTOMER_NAME = "CUSTOMER_NAME";
    /**
     * Same text as KEY_SHARDING_ID, so the two constants address one map entry.
     */
    public static final String KEY_SHARDING_ID_U = "SHARDING_ID";
    public static final String KEY_CRM_ORDER_CODE = "CRM_ORDER_CODE";
    public static final String KEY_PRODUCT_TYPE_CODE = "PRODUCT_TYPE_CODE";
    public static final String KEY_ACCESS_CODE = "ACCESS_CODE";
    //对应映射
    public static final String KEY_CUS_RELATE_OUTSIDECODE = "CUS_RELATE_OUTSIDECODE";
    //定值单详情 端子顺序号
    public static final String KEY_DZDZSEQ = "DZDZSEQ";
    public static final String KEY_HEIGHT = "HEIGHT";
    public static final String KEY_WIDTH = "WIDTH";
    public static final String KEY_DLLX = "DLLX";
    //本地定价
    public static final String KEY_ATTRIBUTE_ID = "ATTRIBUTE_ID";
    /**
     * Built when Constant is initialized; the map library's LatLng takes latitude first, so 30.3
     * is latitude and 120.2 is longitude.
     */
    public static final LatLng HANGZHOU = new LatLng(30.3, 120.2);

    //设备描名称
    public static final String KEY_DEV_CODE = "DEV_CODE";

    /**
     * Lower-case "source", unlike the upper-case "UUID" key after it.
     */
    public static final String KEY_SOURCE = "source";
    public static final String KEY_UUID = "UUID";

}
