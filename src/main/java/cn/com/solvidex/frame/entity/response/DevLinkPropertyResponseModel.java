/*
 * Carries the basic properties of a circuit: its type, names, codes, bandwidth and an order
 * number, plus contact and install-address fields for the A end and the Z end. All fourteen fields
 * are Strings initialised to "" and each has a getter and setter. The accessors and the public
 * fields share the same storage.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 路由基本属性
 * 
 */
public class DevLinkPropertyResponseModel {

	public String type = "";	//电路类型
	public String name = "";	//电路名称
	/**
	 * circuitName is kept separately from name; the two are independent fields and nothing here
	 * keeps them in step.
	 */
	public String circuitName = "";
	public String code = ""; //管理编码即CIRCUIT_LABEL
	/**
	 * aCode and zCode form a matched pair for the two ends and are set independently.
	 */
	public String aCode = "";//A端ADSL号码
	public String zCode = "";//Z端ADSL号码
	public String schedulOrder = "";	//调度单号
	public String actrate = "";//带宽
	/**
	 * The A-end contact group of person, phone and install address is mirrored by the three Z-end
	 * fields below.
	 */
	public String aContacter = "";	//a端联系人
	public String aContacterPhone = "";	//a端联系电话
	public String aInstallAddress = "";	//a端安装位置
	public String zContacter = "";	//z端联系人
	public String zContacterPhone = "";	//z端联系电话
	public String zInstallAddress = "";	//z端安装位置
	/**
	 * Getters return the stored strings unchanged, so an unfilled field yields "" rather than
	 * null.
	 */
	public String getActrate() {
		return actrate;
	}
	public String getCircuitName() {
		return circuitName;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}


	public String getSchedulOrder() {
		return schedulOrder;
	}
	public String getType() {
		return type;
	}

	/**
	 * Accessors for A-end and Z-end fields keep a lowercase a or z after get or set, matching the
	 * field names.
	 */
	public String getaCode() {
		return aCode;
	}
	public String getaContacter() {
		return aContacter;
	}
	public String getaContacterPhone() {
		return aContacterPhone;
	}
	public String getaInstallAddress() {
		return aInstallAddress;
	}
	public String getzCode() {
		return zCode;
	}
	public String getzContacter() {
		return zContacter;
	}
	public String getzContacterPhone() {
		return zContacterPhone;
	}
	public String getzInstallAddress() {
		return zInstallAddress;
	}

	/**
	 * Setters assign without checks; setting null makes the matching getter return null instead of
	 * "".
	 */
	public void setActrate(String actrate) {
		this.actrate = actrate;
	}
	public void setCircuitName(String circuitName) {
		this.circuitName = circuitName;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setSchedulOrder(String schedulOrder) {
		this.schedulOrder = schedulOrder;
	}
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The A-end and Z-end setters follow the same direct assignment as those above.
	 */
	public void setaCode(String aCode) {
		this.aCode = aCode;
	}
	public void setaContacter(String aContacter) {
		this.aContacter = aContacter;
	}
	public void setaContacterPhone(String aContacterPhone) {
		this.aContacterPhone = aContacterPhone;
	}
	public void setaInstallAddress(String aInstallAddress) {
		this.aInstallAddress = aInstallAddress;
	}
	public void setzCode(String zCode) {
		this.zCode = zCode;
	}
	public void setzContacter(String zContacter) {
		this.zContacter = zContacter;
	}
	public void setzContacterPhone(String zContacterPhone) {
		this.zContacterPhone = zContacterPhone;
	}
	public void setzInstallAddress(String zInstallAddress) {
		this.zInstallAddress = zInstallAddress;
	}

	
}
