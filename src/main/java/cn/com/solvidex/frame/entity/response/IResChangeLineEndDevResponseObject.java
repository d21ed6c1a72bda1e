/*
 * Pairs cur- and ops-prefixed bm, devtype, dz and id0 strings, plus seq, zdzid, dz, dzid, dlid and
 * dlbm; every field starts null.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class IResChangeLineEndDevResponseObject implements Serializable{
	public String curbm;
	public String curdevtype;
	public String curdz;
	public String curid0;
	public String opsbm;
	public String opsdevtype;
	public String opsdz;
	public String opsid0;
	public String seq;
	public String zdzid;
	public String dz;          //接口返回的地址、地址id、线路id
	public String dzid;
	public String dlid;
	public String dlbm;
	
}
