/*
 * Fixed set of port inspection outcomes, each carrying a display label that getName returns.
 */
package cn.com.solvidex.frame.entity.insp;

public enum PortInspResultEnum {

    site_and_system_consistent("现场和系统一致"),
    site_fiber_and_coding("现场有纤有编码"),
    site_fiber_without_code("现场有纤无编码");

    public String name;

    PortInspResultEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
