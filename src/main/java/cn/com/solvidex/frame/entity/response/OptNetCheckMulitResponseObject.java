/*
 * Holds a batch check reply: request and response XML, request id, result, error, the counts and
 * the rate as strings, and a list of per-device results.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;
import java.util.List;

public class OptNetCheckMulitResponseObject implements Serializable {
	public static final long serialVersionUID = -2186592096836270069L;
	public String  requestXML;
	
	public String  responseXML;
	
	public String ReqId;
	
	public String CheckResult;
	
	public String error;
	
	public String zcCount;
	
	public String zxCount;
	
	public String zxRate;
	
	public List<OptNetCheckMulitEqiupResponseObject> optEqiup;

	@Override
	public String toString() {
		// requestXML and responseXML are not printed, zxCount comes before zcCount, and a null
		// device list prints as null.
		return "[" +
				"  ReqId:" + ReqId +
				", CheckResult:" + CheckResult +
				", error:" + error +
				", zxCount:" + zxCount +
				", zcCount:" + zcCount +
				", zxRate:" + zxRate +
				", eqiup:[ " + optEqiup +
				"]" +
				"  " +
				"]";
	}
}
