/*
 * Maps between twelve fixed names and their numeric string codes, all held in public static
 * fields. nameToCode and codeToName check the same twelve pairs in the same order, each through
 * one chain of ternaries, and both return an empty string when nothing matches.
 */
package unnamed;

/**
 * 城市代码映射类
 */
public class CityCodeMapper {
    /**
     * These fields are static but not final, so both lookups compare against whatever the fields
     * hold at call time. Reassigning a field changes both directions at once.
     */
    public static String mainCode = "33";
    public static String hangzhouCode = "571";
    public static String huzhouCode = "572";
    public static String jiaxingCode = "573";
    public static String ningboCode = "574";
    public static String shaoxingCode = "575";
    public static String taizhouCode = "576";
    public static String wenzhouCode = "577";
    public static String lishuiCode = "578";
    public static String jinhuaCode = "579";
    public static String zhoushanCode = "580";
    public static String quzhouCode = "570";

    public static String mainName = "主库";
    public static String hangzhouName = "杭州市";
    public static String huzhouName = "湖州市";
    public static String jiaxingName = "嘉兴市";
    public static String ningboName = "宁波市";
    public static String shaoxingName = "绍兴市";
    public static String taizhouName = "台州市";
    public static String wenzhouName = "温州市";
    public static String lishuiName = "丽水市";
    public static String jinhuaName = "金华市";
    public static String zhoushanName = "舟山市";
    public static String quzhouName = "衢州市";

    /**
     * Returns the code of the first name equal to the argument. For example, 杭州市 gives 571 and 主库
     * gives 33, while an unknown name gives an empty string. A null name throws
     * NullPointerException because equals is called on it.
     */
    public static String nameToCode(String name) {
        return name.equals(hangzhouName) ? hangzhouCode
                : name.equals(huzhouName) ? huzhouCode
                : name.equals(jiaxingName) ? jiaxingCode
                : name.equals(ningboName) ? ningboCode
                : name.equals(shaoxingName) ? shaoxingCode
                : name.equals(taizhouName) ? taizhouCode
                : name.equals(wenzhouName) ? wenzhouCode
                : name.equals(lishuiName) ? lishuiCode
                : name.equals(jinhuaName) ? jinhuaCode
                : name.equals(zhoushanName) ? zhoushanCode
                : name.equals(quzhouName) ? quzhouCode
                : name.equals(mainName) ? mainCode
                : "";
    }

    /**
     * Works the other way from nameToCode: 570 gives 衢州市, 33 gives 主库, and any other code gives an
     * empty string. A null code throws NullPointerException. If two code fields were ever set to
     * the same value, the branch checked earlier would win.
     */
    public static String codeToName(String code) {
        return code.equals(hangzhouCode) ? hangzhouName
                : code.equals(huzhouCode) ? huzhouName
                : code.equals(jiaxingCode) ? jiaxingName
                : code.equals(ningboCode) ? ningboName
                : code.equals(shaoxingCode) ? shaoxingName
                : code.equals(taizhouCode) ? taizhouName
                : code.equals(wenzhouCode) ? wenzhouName
                : code.equals(lishuiCode) ? lishuiName
                : code.equals(jinhuaCode) ? jinhuaName
                : code.equals(zhoushanCode) ? zhoushanName
                : code.equals(quzhouCode) ? quzhouName
                : code.equals(mainCode) ? mainName
                : "";
    }
}
