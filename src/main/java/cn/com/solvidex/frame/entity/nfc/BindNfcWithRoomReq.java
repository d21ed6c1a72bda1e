package cn.com.solvidex.frame.entity.nfc;

/**
 * <p>Title:BindNfcWithRoomReq </p>
 * <p>Description:nfc绑定机房请求参数 </p>
 */
public class BindNfcWithRoomReq {

    /**
     * 机房id String BindNfcWithRoomReq.roomId
     */
    public String roomId = "";

    /**
     * 机房规格id String BindNfcWithRoomReq.roomSpecId
     */
    public String roomSpecId = "";

    /**
     * 机房编码 String BindNfcWithRoomReq.roomCode
     */
    public String roomCode = "";

    /**
     * 机房名称 String BindNfcWithRoomReq.roomName
     */
    public String roomName = "";

    /**
     * nfc识别码 String BindNfcWithRoomReq.nfcId
     */
    public String nfcId = "";

    /**
     * nfc识别码内容 String BindNfcWithRoomReq.content
     */
    public String content = "";

    /**
     * 当前登录人id String BindNfcWithRoomReq.userId
     */
    public String userId = "";

    /**
     * 当前登录人工号 String BindNfcWithRoomReq.userName
     */
    public String userName = "";

    /**
     * 当前登录人姓名 String BindNfcWithRoomReq.userCName
     */
    public String userCName = "";

    /**
     * String BindNfcWithRoomReq.userPhone
     */
    public String userPhone = "";

    /**
     * String BindNfcWithRoomReq.shardingId
     */
    public String shardingId = "";
}
