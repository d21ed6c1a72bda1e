/*
 * Row model for a power list: the TaggedItem tag plus name, column number, model and index, all
 * kept as strings.
 */
package unnamed;

/**
 * 电源列表行
 */
public class PowerRow extends TaggedItem {
    public String name;
    public String colNo;
    public String model;
    public String index;

    public PowerRow(int tag, String name, String colNo, String model, String index) {
        super(tag);
        this.name = name;
        this.colNo = colNo;
        this.model = model;
        this.index = index;
    }
}
