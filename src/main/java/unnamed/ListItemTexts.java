/*
 * Holds a port code and status, both starting as empty strings rather than null.
 */
package unnamed;

/**
 * 端口编码和端口状态
 */
public class ListItemTexts {
    public String code = "";
    public String status = "";
}
