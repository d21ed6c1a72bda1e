/*
 * Bundles the last multi-result response object with the sn, gluCode and gluId strings in one
 * Serializable object; all four fields start null.
 */
package cn.com.solvidex.frame.entity.local;

import cn.com.solvidex.frame.entity.response.OptNetCheckMulitResponseObject;

import java.io.Serializable;

public class OptNetCheckExtraModel implements Serializable{
	public static String TAG = OptNetCheckExtraModel.class.getSimpleName();
	public static final long serialVersionUID = 2116337887580653262L;
	
	public OptNetCheckMulitResponseObject last_query;
	public String sn;
	public String gluCode;
	public String gluId;
	
}
