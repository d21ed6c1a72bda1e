package cn.com.solvidex.frame.entity.nfc;

/**
 * <p>Title:NfcDistanceJudgeResp </p>
 * <p>Description:距离判定距离(决定绑定是否开启) </p>
 */
public class NfcDistanceJudgeResp {

    /**
     * 是否开启 String NfcDistanceJudgeResp.isOpen
     */
    public String isOpen;

    /**
     * 名称 String NfcDistanceJudgeResp.name
     */
    public String name;

}
