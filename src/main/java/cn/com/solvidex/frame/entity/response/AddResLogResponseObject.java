/*
 * Carries the string fields of one added resource log entry, all null until set.
 */
package cn.com.solvidex.frame.entity.response;

public class AddResLogResponseObject {
    public String entity_code;
    public String entity_id;
    public String fgdzAddress;
    public String id;
    public String time;
}
