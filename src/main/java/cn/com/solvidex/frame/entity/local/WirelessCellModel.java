/*
 * Flat record of cell attributes held as public String fields with no methods. Every field starts
 * as "", so no field reads null. Values such as PCI, frequencies and bandwidths are kept as text,
 * so callers parse them before doing any arithmetic.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class WirelessCellModel implements Serializable{
	public static String TAG = WirelessCellModel.class.getSimpleName();
	public String BELONG_ENODEB_NAME = "";
	public String BANDINDICATOR = "";
	public String PCI = "";
	public String ECI = "";
	public String TAC = "";
	public String ZC_IDX = "";
	public String FREQ_UL = "";
	public String FREQ_DL = "";
	public String FREQ_POINTNO_UL = "";
	public String FREQ_POINTNO_DL = "";
	public String BANDWIDTH_UL = "";
	public String BANDWIDTH_DL = "";
	public String IS_SHARE_ANT = "";
	public String ANT_CODE = "";
	public String RRU_CODE = "";
	public String CEL_OPTSTATE = "";
	public String ANT_ZO_TYPE = "";
	public String MULTI_ANT_TYPE = "";
	
	/**
	 * The user fields sit in the same object as the cell columns, so one instance carries both.
	 */
	public String user_id = "";
	public String userCName = "";
	public String loginName = "";
	public String sharding_id = "";
	
	/**
	 * NAME and NAMEINEMS are separate fields, as are CODE and CODEINEMS, so setting one of a pair
	 * leaves the other at "".
	 */
	public String  NAMEINEMS = "";
	public String  NAME = "";
	public String  EMS_ID = "";
	public String  CODEINEMS = "";
	public String  CODE = "";
	public String  XQBH = "";
	public String  RELATED_ENB_INT_ID = "";
	public String  RELATED_ENB_ID = "";
	public String  COVER_TYPE = "";
	public String  ACTIONTYPE = "";
	public String  RECEIVE_TIME = "";
	public String  REMARK = "";
	public String  xh = "";
	public String  XQ_ID = "";
	public String  XQ_SPEC_ID = "";
	public String  VENDOR_NAME = "";
	public String notes = "";
	
}
