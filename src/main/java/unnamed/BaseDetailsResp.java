/*
 * Holds the coordinates every detail response carries; both default to 0.0.
 */
package unnamed;

/**
 * 详情返回的公共字段：坐标
 */
public class BaseDetailsResp {
    public double latitude;
    public double longitude;
}
