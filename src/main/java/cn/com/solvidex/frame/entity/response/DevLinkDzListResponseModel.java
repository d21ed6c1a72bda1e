package cn.com.solvidex.frame.entity.response;

/**
 * All fields start as "". usingStateId is text, so compare its codes as strings such as "1", not
 * as numbers.
 */
public class DevLinkDzListResponseModel {

	public String id = "";//dzid
	public String standardCode = "";//FY1 00 	RRU 03 LGF L107 31 LGF O117 31  
	//FY2 00 	RRU 03 LGF L307 31 LGF O316 31  
	//FY3 00 	RRU 03 LGF L507 31 LGF O507 00
	//LZ1 00 	ZD 02 LGF S107 08 LGF S117 00
	//983 00 	ZD 05 LGF S306 04 LGF S317 05
	//973 00 	ZD 05 LGF S406 04 LGF S417 05
	//963 00 	ZD 05 LGF S606 04 LGF S617 05
	//653 11 	LZY 05 LGF S106 05 LGF S117 06
	public String usingStateId = "";//1：占用	2：空闲	3: 预占（已预受理）
	public String specId = "";
	public String seq = "";
	
	
	public String getId() {
		return id;
	}
	public String getSeq() {
		return seq;
	}
	public String getSpecId() {
		return specId;
	}
	public String getStandardCode() {
		return standardCode;
	}
	public String getUsingStateId() {
		return usingStateId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public void setSpecId(String specId) {
		this.specId = specId;
	}
	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}
	public void setUsingStateId(String usingStateId) {
		this.usingStateId = usingStateId;
	}
}
