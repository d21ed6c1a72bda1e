/*
 * Describes a facility on a route, with its id, code, name, type, coordinates, owning room and
 * cable segment, and its distance from the start. Strings default to empty and numbers to zero, so
 * unset fields read as empty rather than null. typeId and entityCode have setters but no getters.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 路由上设施与起点的距离
 */
public class DevDistanceObject {
	public String id = "";
	public String code = "";
	public String name = "";
	public String typeId = "";
	public String entityCode = "";
	/**
	 * The coordinates are doubles here, while GResDistanceBetweenFacilities stores them as
	 * strings.
	 */
	public double x = 0;
	public double y = 0;
	public String glan = "";// 路由所属机房
	public String gld = "";// 路由所属光缆段
	/**
	 * The distance is an int, so only whole values fit, and it starts at 0.
	 */
	public int distance = 0;

	public String getCode() {
		return code;
	}

	public int getDistance() {
		return distance;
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

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDistance(int distance) {
		this.distance = distance;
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

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}
}
