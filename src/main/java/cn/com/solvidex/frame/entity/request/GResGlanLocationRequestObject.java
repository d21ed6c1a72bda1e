/*
 * Identifies a line by ID, code and numeric type, plus the login account.
 */
package cn.com.solvidex.frame.entity.request;

public class GResGlanLocationRequestObject {

    /** 登录账号 */
    public String loginName = "";
    public String lineId = "";
    public String lineCode = "";
    /**
     * lineType is a primitive int, so it can never be null and reads as 0 until set, while the
     * string fields default to empty.
     */
    public int lineType = 0;

    public String getLineCode() {
        return lineCode;
    }

    public String getLineId() {
        return lineId;
    }

    public int getLineType() {
        return lineType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * Any int is accepted, including negatives.
     */
    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
