/*
 * Has one public field that defaults to "是" (yes), so an instance reports yes unless a caller
 * overwrites it.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * OBD设备是否有FTTH家宽配置
 * 
 *
 */
public class DevObdIsFtthPzReponseModel {

	public String isFtth = "是";
}
