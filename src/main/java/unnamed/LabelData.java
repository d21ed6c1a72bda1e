/*
 * Plain holder of label print fields. Every field starts as an empty string, so readers never meet
 * null unless a caller assigns one.
 */
package unnamed;

/**
 * 一张资源标签的打印数据，字段与打印报文（LabelJsonUtil）中的键一一对应。
 */
public class LabelData {
    public String areaCode = "";
    public String type = "";
    public String entityId = "";
    public String specId = "";
    public String roomName = "";
    public String entityName = "";
    public String entityCode = "";
    public String specName = "";
    public String rowNo = "";
    public String colNo = "";
    /**
     * LabelPrinter fills this with the text "true" or "false".
     */
    public String isIp = "";
    public String ipInfo = "";
    public String netCode = "";
    public String note1 = "";
    public String note2 = "";
    public String note3 = "";
}
