package cn.com.solvidex.frame.entity.response;

public class EntityQueryResponseModel {

    public String ID;	//ID
    public String NAME;	//名字
    public String CODE;	//编码
    public String SPEC_ID;	//类型
    public String ADDRESS_DESC;	//地址
    public String LONGITUDE;	//经度
    public String LATITUDE;	//纬度
    public String GRTYPE;	//网元标识
    public String DEVIDLEDZCOUNT;	//机框空闲保护电路数量
    public String RN;	//行RN

    public String ZQYBM;	//所属三区
    /**
     * DISTANCE is a String. Compared as text, "10" sorts before "9", so parse it before ordering
     * by distance.
     */
    public String DISTANCE;	//设备距离当前位置（用于排序）

}
