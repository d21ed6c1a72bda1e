/*
 * Plain record of six public string fields, all initially null.
 */
package unnamed;

/**
 * 用于记录通用串
 * 目前有六个通用字段
 */

public class TextRecord {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    public String sixthText;
}
