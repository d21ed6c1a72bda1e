/*
 * Every field, including coordinates and distance, is a string with no default, so an absent value
 * reads as null and callers parse numbers themselves.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 光缆段上的设施及其与起点的距离
 */
public class GResDistanceBetweenFacilities {
	public String id;
	public String code;
	public String name;
	public String x;
	public String y;
	public String distance;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

	public String getDistance() {
		return distance;
	}
}
