/*
 * Maps each menu constant to a fully qualified activity class name string, readable through the
 * public field or get().
 */
package cn.com.solvidex.frame.constant;

public enum CommonMenuEnum {

    HOMEACTIVITY("cn.com.solvidex.frame.impl.module.home.HomeActivity"),
    AROUNDSEARCHACTIVITY("cn.com.solvidex.frame.impl.module.map.AroundSearchActivity"),
    EXCHANGEFORUMACTIVITY("cn.com.solvidex.frame.impl.module.forum.ExchangeForumActivity"),;


    /**
     * Separate from Enum.name(), which returns the identifier such as HOMEACTIVITY rather than
     * this class path.
     */
    public String name;

    private CommonMenuEnum(String name) {
        this.name = name;
    }

    public String get() {
        return name;
    }

}
