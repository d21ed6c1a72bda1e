/*
 * Loose constants: two spec id strings, the OBD device label and the two-valued GluYwType (1 and
 * 2), all static but not final.
 */
package cn.com.solvidex.frame.constant;

public class TypeConstant {

    public static String DEV_TYPE_OBD="分光器";
    public static String SPEC_ID_JUMPLINK="1131100001";//跳纤 
    /**
     * Same id as the specId of DevTypeEnum.LINK.
     */
    public static String SPEC_ID_SITEFIBER="1131100003";// 局向光纤

    public static enum GluYwType {

        jieRuType(1),
        daiKuanType(2);

        public int i;

        GluYwType(int value) {
            this.i = value;
        }
        public int get() {
            return i;
        }
    }
}
