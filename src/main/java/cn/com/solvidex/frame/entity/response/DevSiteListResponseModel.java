/*
 * A serializable list entry whose four text fields all start as empty strings rather than null.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class DevSiteListResponseModel implements Serializable {
    public String id = "";
    public String xh = "";
    public String code = "";
    public String name = "";

}
