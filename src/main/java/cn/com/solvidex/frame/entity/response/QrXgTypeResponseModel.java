package cn.com.solvidex.frame.entity.response;

/**
 * 局向关系 实体对象
 * */
public class QrXgTypeResponseModel {
    /**
     * type defaults to "1", the source value, when it is not set.
     */
    public String id = "";
    /**1为源，2为宿 ，3为源宿都有
     */
    public String type = "1";
}
