/*
 * Holds one route entry linking two points, each described by an id, code, name, x and y
 * coordinates, type id and entity code. The z-prefixed fields mirror the unprefixed ones for the
 * second point. The entry also carries its sequence and the room and cable segment it belongs to.
 * All strings default to empty and all coordinates to 0, and the getters and setters copy values
 * without checks.
 */
package cn.com.solvidex.frame.entity.response;

public class GResPhyRouteInfoObject {
	public String id = "";
	public String code = "";
	public String name = "";
	/**
	 * Coordinates are doubles defaulting to 0, so a point never filled in cannot be told apart
	 * from one actually at 0,0.
	 */
	public double x = 0;
	public double y = 0;
	public String typeId = "";
	public String entityCode = "";

	/**
	 * This block repeats the first seven fields for the second point; setting one group never
	 * touches the other.
	 */
	public String zId = "";
	public String zCode = "";
	public String zName = "";
	public double zX = 0;
	public double zY = 0;
	public String zTypeId = "";
	public String zEntityCode = "";

	/**
	 * The sequence is text, so comparing values as strings puts "10" ahead of "2".
	 */
	public String seq = ""; // 路由序号
	public String glan = "";// 路由所属机房
	public String gld = "";// 路由所属光缆段

	public String getCode() {
		return code;
	}

	public String getEntityCode() {
		return entityCode;
	}

	public String getGlan() {
		return glan;
	}

	public String getGld() {
		return gld;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSeq() {
		return seq;
	}

	public String getTypeId() {
		return typeId;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public String getzCode() {
		return zCode;
	}

	public String getzEntityCode() {
		return zEntityCode;
	}

	public String getzId() {
		return zId;
	}

	public String getzName() {
		return zName;
	}

	public String getzTypeId() {
		return zTypeId;
	}

	public double getzX() {
		return zX;
	}

	public double getzY() {
		return zY;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEntityCode(String entityCode) {
		this.entityCode = entityCode;
	}

	public void setGlan(String glan) {
		this.glan = glan;
	}

	public void setGld(String gld) {
		this.gld = gld;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setzCode(String zCode) {
		this.zCode = zCode;
	}

	public void setzEntityCode(String zEntityCode) {
		this.zEntityCode = zEntityCode;
	}

	public void setzId(String zId) {
		this.zId = zId;
	}

	public void setzName(String zName) {
		this.zName = zName;
	}

	public void setzTypeId(String zTypeId) {
		this.zTypeId = zTypeId;
	}

	public void setzX(double zX) {
		this.zX = zX;
	}

	public void setzY(double zY) {
		this.zY = zY;
	}
}
