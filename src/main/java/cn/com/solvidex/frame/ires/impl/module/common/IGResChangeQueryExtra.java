/*
 * Holds the parameters for a resource-change query in one Serializable object of public fields. It
 * has no behaviour beyond its field initializers and an empty constructor. Callers pick a query
 * type, a starting page and an action type from the numbered constant groups and store them in
 * querytype, startFromClass and actionType. The alias constants below give the same numbers under
 * other names, so compare by value. Every field starts as null, zero or false except querytype,
 * startFromClass, changeResType, gluRouteIsJUMP, actionType and skipType.
 */
package cn.com.solvidex.frame.ires.impl.module.common;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.response.IResChangeLineEndDevResponseObject;
import cn.com.solvidex.frame.entity.response.InspectionDkxResChangeNoThrouhDevResp;
import cn.com.solvidex.frame.entity.response.PortInspectionDkxAutoModifyResponseModel;

import java.io.Serializable;

public class IGResChangeQueryExtra implements Serializable{
	/**
	 * A fixed serialVersionUID lets Java serialization read back an instance written by another
	 * build of this class. Changing it makes instances already written fail to deserialize with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * getSimpleName returns the bare class name without the package, so every key alias below
	 * holds the text IGResChangeQueryExtra.
	 */
	public static String CLASS_TAG = IGResChangeQueryExtra.class.getSimpleName();
	
	/**
	 * This is the starting value of querytype. It is negative, so a query type that was never set
	 * cannot equal any real type code, which are all 1 or more.
	 */
	public static int QUERY_TYPE_NONE = -1;
	public static int QUERY_TYPE_1 = 1;
	public static int QUERY_TYPE_2 = 2;
	public static int QUERY_TYPE_3 = 3;
	public static int QUERY_TYPE_4 = 4;
	public static int QUERY_TYPE_5 = 5;
	public static int QUERY_TYPE_10 = 10;
	public static int QUERY_TYPE_11 = 11;
	public static int QUERY_TYPE_12 = 12;
	public static int QUERY_TYPE_13 = 13;
	public static int QUERY_TYPE_14 = 14;
	public static int QUERY_TYPE_15 = 15;
	public static int QUERY_TYPE_16 = 16;
	public static int QUERY_TYPE_17 = 17;
	
	/**
	 * startFromClass starts at START_FROM_CLASS_1, so an extra whose starting page was never set
	 * counts as START_FROM_DEFAULT.
	 */
	public static int START_FROM_CLASS_1 = 1;
	public static int START_FROM_CLASS_2 = 2;
	public static int START_FROM_CLASS_3 = 3;
	
	/**
	 * 资源更改操作类型
	 */
	public static int ACTION_TYPE_1 = 1;
	public static int ACTION_TYPE_2 = 2;

	/**
	 * The screens pass the extra under several key names; they all stand for the one key CLASS_TAG.
	 */
	public static String TAG = CLASS_TAG;
	/**
	 * These constants are not final, and each alias copies CLASS_TAG once when the class is
	 * initialized. Assigning a new value to CLASS_TAG later leaves every alias holding the old
	 * name.
	 */
	public static String EXTRA_KEY = CLASS_TAG;
	public static String EXTRA = CLASS_TAG;
	public static String EXTRA_QUERY = CLASS_TAG;
	public static String KEY = CLASS_TAG;
	public static String KEY_QUERY_EXTRA = CLASS_TAG;
	public static String IRES_CHANGE_RES_QUERY_REQUEST_EXTRA = CLASS_TAG;
	public static String extra = CLASS_TAG;
	public static String a = CLASS_TAG;

	// The names below are the query types, start pages and action types above under the names
	// their callers use.
	public static int RES_72_ZONG_DIAO_TYPE = QUERY_TYPE_1;
	public static int c = QUERY_TYPE_1;
	/**
	 * Two aliases that hold the same number cannot be told apart. For example, with querytype set
	 * to QUERY_TYPE_AREA_CODE, the test querytype == QUERY_TYPE_BY_ZX_CODE is also true, because
	 * both equal 2.
	 */
	public static int QUERY_TYPE_AREA_CODE = QUERY_TYPE_2;
	public static int QUERY_TYPE_BY_ZX_CODE = QUERY_TYPE_2;
	public static int U_ZONG_DIAO_TYPE = QUERY_TYPE_2;
	public static int d = QUERY_TYPE_2;
	/**
	 * All of these names resolve to 3. Even so, a new instance starts with querytype at
	 * QUERY_TYPE_NONE, not at QUERY_TYPE_DEFAULT, until a caller assigns it.
	 */
	public static int QUERY_TYPE_DEFAULT = QUERY_TYPE_3;
	public static int QUERY_TYPE_GLU = QUERY_TYPE_3;
	public static int QUERY_TYPE_GLU_CODE = QUERY_TYPE_3;
	public static int QUERY_TYPE_BY_GLU_CODE = QUERY_TYPE_3;
	public static int TYPE_GLU_QUERY = QUERY_TYPE_3;
	public static int QUERY_TYPE_GLCODE = QUERY_TYPE_3;
	public static int QUERY_TYPE_GRBM = QUERY_TYPE_3;
	public static int QUERY_TYPE_NUMBER_BY_GLU = QUERY_TYPE_3;
	public static int QUERY_TYPE_GLU_DETAIL = QUERY_TYPE_3;
	public static int QUERY_TYPE_NAVIGATION = QUERY_TYPE_3;
	public static int E_ZONG_DIAO_TYPE = QUERY_TYPE_3;
	public static int e = QUERY_TYPE_3;
	public static int C_ZONG_DIAO_TYPE_932 = QUERY_TYPE_4;
	public static int f = QUERY_TYPE_4;
	public static int QUERY_TYPE_AUTO_MODIFY = QUERY_TYPE_5;
	public static int QUERY_TYPE_DKX_MODIFY = QUERY_TYPE_5;
	public static int QUERY_TYPE_DKX_AUTO_MODIFY = QUERY_TYPE_5;
	public static int QUERY_TYPE_PHONE = QUERY_TYPE_10;
	public static int h = QUERY_TYPE_10;
	public static int QUERY_TYPE_ACCOUNT = QUERY_TYPE_11;
	public static int ACCOUNT_QUERY_TYPE = QUERY_TYPE_11;
	public static int QUERY_TYPE_INSPECTION_GLU = QUERY_TYPE_12;
	public static int QUERY_TYPE_NO_THROUGH_DEV = QUERY_TYPE_12;
	public static int QUERY_TYPE_GLAN = QUERY_TYPE_13;
	public static int QUERY_TYPE_ODM = QUERY_TYPE_14;
	public static int QUERY_TYPE_DEVICE = QUERY_TYPE_14;
	public static int QUERY_TYPE_DEV_CODE = QUERY_TYPE_14;
	public static int QUERY_TYPE_DEVICE_CODE = QUERY_TYPE_14;
	public static int QUERY_TYPE_SHARDING = QUERY_TYPE_15;
	public static int QUERY_TYPE_NUMBER = QUERY_TYPE_15;
	public static int NUMBER_QUERY_TYPE = QUERY_TYPE_15;
	public static int QUERY_TYPE_RELA_CODE = QUERY_TYPE_15;
	public static int m = QUERY_TYPE_15;
	public static int C_ZONG_DIAO_TYPE_932_CONTEXT = QUERY_TYPE_16;
	public static int n = QUERY_TYPE_16;
	/**
	 * START_FROM_DEFAULT equals the initial value of startFromClass. START_FROM_INSPECTION and the
	 * two names after it all mean 3.
	 */
	public static int START_FROM_DEFAULT = START_FROM_CLASS_1;
	public static int START_FROM_ODM_PORT_LIST = START_FROM_CLASS_2;
	public static int START_FROM_INSPECTION = START_FROM_CLASS_3;
	public static int INSPECTION_START_FROM = START_FROM_CLASS_3;
	public static int FROM_PORT_INSPECTION = START_FROM_CLASS_3;
	public static int s = ACTION_TYPE_1;
	public static int t = ACTION_TYPE_2;
	
	/**
	 * All starting state comes from the field initializers, which Java runs as part of this
	 * constructor. A caller must then set whichever fields its query type needs.
	 */
	public IGResChangeQueryExtra(){
	}
	
	/**
	 * 查询类型
	 */
	public int querytype = QUERY_TYPE_NONE;
	
	/**
	 * 资源更改起始点
	 */
	public int startFromClass = START_FROM_CLASS_1;
	
	public String account = null;
	public String relaCode = null;
	/**
	 * 区域编码
	 */
	public String areacode = null;
	
	public String dgflag = null;
	/**
	 * 资源更改类型
	 */
	public ChangeResTypeEnum changeResType = ChangeResTypeEnum.CHANGE_RES_TYPE_FREE;
	
	/**
	 * 对端设备编码
	 */
	public String oppDevCode = null;
	/**
	 * 资源更改末端判断返回结果（主光交/设备编码）
	 */
	public IResChangeLineEndDevResponseObject zgResult = null;
	/**
	 * 资源更改末端判断返回结果（匹线设备/设备编码）
	 */
	public IResChangeLineEndDevResponseObject pxResult = null;
	
	/**
	 * 是否是从资源更改界面进入
	 */
	public boolean isFromChangeRes = false;
	
	/**
	 * GLU接入，判断路由是否是跳纤：true->跳纤；false->更改直放
	 */
	public boolean gluRouteIsJUMP = true;
	
	/**
	 * GLU接入修改路由时要修改的路由索引值
	 */
	public int gluRouteToModifyIndex = 0;
	
	public String prodinscode;
	
	public int dluFlag = 0;
	
	/**
	 * 接入端设备
	 */
	public String dlu = null;
	
	public int count = 0;
	
	public String dzstate = null;
	
	/**
	 * 接入层端口
	 */
	public String dz = null;
	
	public String gluId = null;
	/**
	 * 接入层端口ID
	 */
	public String dzId = null;
	
	public String gluCode = null;
	
	/**
	 * 入局光交（OBD设备）ID
	 */
	public String obdId = null;
	/**
	 * 入局光交（obd设备）编码
	 */
	public String obdCode = null;
	
	/**
	 * 入局光交(obd设备)名字
	 */
	public String obdName = null;
	/**
	 * 光交（OBD设备）端口
	 */
	public String obdDz = null;
	
	/**
	 * The array has no initializer, so it stays null until a caller assigns one.
	 */
	public DevTypeEnum[] devTypes;
	public String devId = null;
	public String devCode = null;
	public String devName = null;
	
	/**
	 * 设备端口
	 */
	public String devPort = null;
	/**
	 * This single type is text and is kept apart from the devTypes array. The class never derives
	 * one from the other.
	 */
	public String devtype = null;
	
	/**
	 * 跳转类型
	 */
	public String skipType = "光交接箱";
	
	public String hl;
	public String jx;
	public String mdfhl;
	public String mdfId = null;
	public String mdfCode = null;
	public String dWTaskId = null;
	
	/**
	 * 资源更改操作类型
	 */
	public int actionType = 1;
	
	public String lyId = null;
	
	public String glan = null;
	public String glanbm = null;
	public String glanname = null;
	
	public String dlan = null;
	/**
	 * 光交OBD的ID
	 */
	public String glanId = null;
	/**
	 * DLM的ID
	 */
	public String dlanId = null;
	
	/**
	 * Java serialization writes every non-null object field, so a response model stored here must
	 * itself be serializable. Otherwise writing the extra throws NotSerializableException.
	 */
	public PortInspectionDkxAutoModifyResponseModel dkxAutoModifyResponseModel = null;
	
	public InspectionDkxResChangeNoThrouhDevResp gluCheckDkxResChangeNoThrouhDevModel = null;
	
	/**
	 * OBD侧设备ID
	 */
	public String obdSideDevId = null;
	
	/**
	 * OBD侧设备型号ID
	 */
	public String obdSideDevSpecId = null;
	
	public int isfrom_lrej_OBD = 0;
}
