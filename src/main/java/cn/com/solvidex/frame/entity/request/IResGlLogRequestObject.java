/*
 * Holds five string fields. toString prints each one as name=value in one bracketed line, and an
 * unset field shows as null.
 */
package cn.com.solvidex.frame.entity.request;

import java.io.Serializable;

public class IResGlLogRequestObject implements Serializable {

    public static final long serialVersionUID = 1L;
    /**
     * extra is static but not final, so reassigning it changes it for every user of the class.
     */
    public static String extra = "IResGlLogRequestObject";

    public String glbm;
    public String username;
    public String type;
    public String startDate;
    public String endDate;

    @Override
    public String toString() {
        return "IResGlLogRequestObject [glbm=" + glbm + ", username=" + username + ", type=" + type + ", startDate="
                + startDate + ", endDate=" + endDate + "]";
    }
}
