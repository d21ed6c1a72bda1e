/*
 * One action code per constant; the codes run "1" to "8" in declaration order, each equal to
 * ordinal() + 1, so inserting a constant mid-list ends that match unless codes are renumbered.
 */
package cn.com.solvidex.frame.constant;

/*
* action behavior for external call
* */
public enum ExternalCallActionEnum {

    HOME_SCAN("1"),
    GLU_DETAIL_BY_GLU_CODE("2"),
    GLU_RESCHANGE_BY_GLU_CODE("3"),
    GLU_DUANDIAN_GLU_DETAIL_BY_GLU_CODE("4"),
    LINK_QUERY_BY_LINK_NAME_OR_NUMBER("5"),
    DEV_QUERY_BY_NAME_IP_NUMBER("6"),
    RES_TYPES_MENU("7"),
    DW_INSPECTION_QUERY("8")
    ;

    public String action;

    ExternalCallActionEnum(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
