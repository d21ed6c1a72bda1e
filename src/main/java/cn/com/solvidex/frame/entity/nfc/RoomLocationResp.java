package cn.com.solvidex.frame.entity.nfc;

/**
 * <p>Title:RoomLocationResp </p>
 * <p>Description:机房位置获取 </p>
 */
public class RoomLocationResp {

    /**
     * 标识 String RoomLocationResp.i_id
     */
    public String i_id;

    /**
     * 纬度 double RoomLocationResp.latitude
     */
    public double latitude;

    /**
     * 经度 double RoomLocationResp.longitude
     */
    public double longitude;

}
