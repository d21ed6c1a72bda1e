/*
 * Coordinates shared by resource detail responses; both default to 0.0.
 */
package unnamed;

/**
 * 资源详情返回的公共字段：坐标
 */
public class BaseResponse {
    public double latitude;
    public double longitude;
}
