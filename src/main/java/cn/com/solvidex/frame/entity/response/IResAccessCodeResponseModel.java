/*
 * Wraps a single access code string that defaults to empty rather than null.
 */
package cn.com.solvidex.frame.entity.response;

public class IResAccessCodeResponseModel {

	// 客户详细地址接入代码
	public String accessCode = "";

}
