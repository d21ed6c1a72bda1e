package cn.com.solvidex.frame.entity.quality_control;

/**
 * <p>Title:HiddenLibHandlerListResp </p>
 * <p>Description:隐患选择处理人  规则判定接口 </p>
 */
public class HiddenLibHandlerListResp {

    /**
     * 代维名称  String HiddenLibHandlerListResp.cell
     */
    public String cell;

    /**
     * 代维id  String HiddenLibHandlerListResp.cellId
     */
    public String cellId;

    /**
     * 人员id  String HiddenLibHandlerListResp.id
     */
    public String id;

    /**
     * 名称信息  String HiddenLibHandlerListResp.name
     */
    public String name;

    /**
     * get cell
     *
     * @return String this.cell
     */
    public String getCell() {
        // cell is the display name and cellId the key of the 代维 unit.
        return cell;
    }

    /**
     * get cellId
     *
     * @return String this.cellId
     */
    public String getCellId() {
        return cellId;
    }

    /**
     * get id
     *
     * @return String this.id
     */
    public String getId() {
        // id identifies the person and cellId the unit, so swapping them selects the wrong
        // handler.
        return id;
    }

    /**
     * get name
     *
     * @return String this.name
     */
    public String getName() {
        return name;
    }

    /**
     * set cell
     *
     * @param cell cell
     */
    public void setCell(String cell) {
        this.cell = cell;
    }

    /**
     * set cellId
     *
     * @param cellId cellId
     */
    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    /**
     * set id
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * set name
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

}
