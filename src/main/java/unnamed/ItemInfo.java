/*
 * Plain holder of four optional text fields, each null until a caller sets it.
 */
package unnamed;

public class ItemInfo {
    public String title = null;
    public String subtitle = null;
    public String code = null;
    public String remark = null;
}
