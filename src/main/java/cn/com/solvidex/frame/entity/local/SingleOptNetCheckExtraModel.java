/*
 * Pairs the last single-result response object with an sn string and an integer type, which takes
 * the static defaultType at construction; that static is 1 unless it is changed first.
 */
package cn.com.solvidex.frame.entity.local;

import cn.com.solvidex.frame.entity.response.OptNetCheckSingleResponseObject;

import java.io.Serializable;

public class SingleOptNetCheckExtraModel implements Serializable{
	public static String TAG = SingleOptNetCheckExtraModel.class.getSimpleName();
	public static final long serialVersionUID = 1L;
	public OptNetCheckSingleResponseObject  last_query = null;
	public String sn;
	public int type = defaultType;
	public static int defaultType = 1;
}
