/*
 * Each constant pairs a field key, written the same as the constant's own identifier, with a
 * display name.
 */
package cn.com.solvidex.frame.entity.sf;

public enum SfEditFieldTypeEnum {
    antenna_num("antenna_num", "天线数量"),//天线数量
    cover_desc("cover_desc", "覆盖区域描述");//覆盖区域描述


    public String field;
    public String name;

    SfEditFieldTypeEnum(String field, String name) {
        this.field = field;
        this.name = name;
    }

    public String getField() {
        return field;
    }

    /**
     * Returns the display name; name() gives the identifier, such as antenna_num.
     */
    public String getLabel() {
        return this.name;
    }
}
