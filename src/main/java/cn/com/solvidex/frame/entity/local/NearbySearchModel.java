/*
 * Carries a coordinate pair, a spec id and an integer distance as one serializable value, with
 * getters and setters around public fields.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

/*
 * 附近搜索 实体 Entity
 */
public class NearbySearchModel  implements Serializable {

	public static final long serialVersionUID = 1L;
	public double latitude ;	// 纬度
	public double longitude ;	// 经度
	public String specId ; //对象id
	public int distance = 0; // 距离中心点距离
	/**
	 * The numbers are set to the same zeros that Java defaults would give; specId stays null until
	 * setSpecId is called.
	 */
	public NearbySearchModel(){
		latitude = 0.0;
		longitude = 0.0;
		distance = 0;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getSpecId() {
		return specId;
	}

	@Override
	public String toString() {
		return "ShakeModel [specId=" + specId
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", distance=" + distance + "]";
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
	
	
}
