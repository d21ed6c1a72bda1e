/*
 * Mutable bean for one log row in which several differently named accessors share the same fields,
 * so setters used by the different row kinds write to one place. The view type, the change type
 * and time each have two or three setters, and organization is also read back through other getter
 * names.
 */
package unnamed;

/**
 * 日志列表行。viewType 选择行样式(1 用户登录统计，2 登录明细，3 资源变更)，type 为变更类型。
 */
public class LogListItem {
    public int viewType;
    public String id;
    public String username;
    public String name;
    public String organization;
    public String code;
    public String time;
    public String status;
    public String count;
    public String type;

    public int getViewType() {
        return viewType;
    }

    /**
     * This is overloaded with setType(String) below: setType(2) sets viewType, while setType("2")
     * sets the change type.
     */
    public void setType(int viewType) {
        this.viewType = viewType;
    }

    public void setItemType(int viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the same field as setOrganizationName. Whichever is called last wins, and getPrice
     * and getRemark both return it.
     */
    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setOrganizationName(String organization) {
        this.organization = organization;
    }

    /**
     * code has no getter of its own; getAddress is its only reader.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getTime() {
        return time;
    }

    /**
     * Shares time with setChangeTime, so a row holds one time value whichever kind it is.
     */
    public void setLoginTime(String time) {
        this.time = time;
    }

    public void setChangeTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChangeType() {
        return type;
    }

    public void setChangeType(String type) {
        this.type = type;
    }

    // The row layouts name their remaining columns price, address, contact and remark; the log
    // rows put the organization, code and account name there.
    public String getPrice() {
        return organization;
    }

    public String getAddress() {
        return code;
    }

    public String getContact() {
        return username;
    }

    /**
     * Returns organization, the same value as getPrice.
     */
    public String getRemark() {
        return organization;
    }
}
