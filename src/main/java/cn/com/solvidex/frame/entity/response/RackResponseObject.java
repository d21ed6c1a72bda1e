package cn.com.solvidex.frame.entity.response;

/**
 * 机架列表 响应对象
 * */
public class RackResponseObject {
    /**
     * All fields, the sizes included, are strings defaulting to "".
     */
    public String id = "";
    public String code = "";
    public String name = "";
    public String length = ""; // 机架 长
    public String width = ""; // 机架 宽
    public String height = ""; // 机架高度
    public String faceType = ""; //A面 或 B面 类型



}
