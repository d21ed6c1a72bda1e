/*
 * Maps three resource kinds to Chinese labels and back: getName returns a constant's label, and
 * fromName compares input against each constant's label in turn.
 */
package cn.com.solvidex.frame.entity.quality_control;

public enum QualityControlResTypeEnum {
    room("机房"),
    gj("光交接箱"),
    dvs("室分");
    
    public String name;

    QualityControlResTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    /**
     * Uses exact, case-sensitive equals on each label, so fromName("机房") returns room, while null,
     * padded or unknown text returns null and callers must check for it.
     */
    public static QualityControlResTypeEnum fromName(String name) {
        if (room.getName().equals(name)) {
            return room;
        } else if (gj.getName().equals(name)) {
            return gj;
        } else if (dvs.getName().equals(name)) {
            return dvs;
        }

        return null;
    }
}
