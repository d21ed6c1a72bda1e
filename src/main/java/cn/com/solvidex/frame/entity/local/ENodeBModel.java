/*
 * Serializable flat record of sixty public string fields and no methods, each starting as an empty
 * string, so a field reads null only if a caller sets it that way.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class ENodeBModel implements Serializable {
    public String SOURCE = "";
    /**
     * SHARDING_ID and the lower-case sharding_id further down are separate fields, and setting one
     * leaves the other unchanged.
     */
    public String SHARDING_ID = "";
    public String EMS_ID = "";
    public String OWNER_NET_ID = "";
    public String SPEC_ID = "";
    public String NAME = "";
    public String CODE = "";
    public String MODEL_EMS = "";
    public String MANUFACTOR_ID = "";
    public String CODEINEMS = "";
    public String FREQ_MODE = "";
    public String TIME_PUTINTO_USE = "";
    public String REMARK = "";
    public String RELATED_ENB_ID = "";
    public String RELATED_ENB_USERLABEL = "";
    public String IS_INDOOR_SOURCE = "";
    public String POWER_RATING = "";
    public String ELECTRIC_STATUS = "";
    public String CEL_INT_ID = "";
    public String CEL_OBJECT_RDN = "";
    public String LIFECYCLE_STATUS = "";
    public String RECEIVE_TIME = "";
    public String PROCESSING_TIME = "";
    public String MODIFIER = "";
    public String ACTIONTYPE = "";
    public String FLAG = "";
    public String NOTES = "";
    public String SERIALID = "";
    public String CITY_NAME = "";
    public String WORKSHEET_CODE = "";
    public String JKXLH = "";
    /**
     * Fields from here to sharding_id use lower or mixed case, unlike the upper-case names around
     * them.
     */
    public String user_id = "";
    public String userCName = "";
    public String loginName = "";
    public String sharding_id = "";
    public String CREATOR = "";
    public String STANDARD_CODE = "";
    public String STANDARD_NAME = "";
    public String FACILITY_ID = "";
    public String MODEL_ID = "";
    public String ORGANIZATION_ID = "";
    public String WLDW = "";
    /**
     * The only bare id field here, separate from the many fields ending in _ID.
     */
    public String ID = "";
    public String LWIPDZ = "";
    public String JZLX = "";
    public String JZZL = "";
    public String JZDJ = "";
    public String FGFS = "";
    public String FGLX = "";
    public String AZFS = "";
    public String WLZS = "";
    public String SOFTWARE_VERSION = "";
    public String SITE_GRADE = "";
    /**
     * From here to the end, the names are lower case again.
     */
    public String facility_spec_id = "";
    public String department = "";
    public String room_name = "";
    public String room_code = "";
    public String region_id = "";
    public String site_id = "";
    public String room_id = "";
}
