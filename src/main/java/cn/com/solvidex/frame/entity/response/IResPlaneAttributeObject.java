/*
 * Holds two text values for the new and old platform domains; each starts as an empty string and
 * changes only through plain setters or the fields.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 产品使用方控制Object
 */
public class IResPlaneAttributeObject {
    /**
     * 新ITMS平台域
     */
    public String newPanel = "";
    /**
     * 老ITMS平台域
     */
    public String oldPanel = "";

    public String getNewPanel() {
        return newPanel;
    }

    public String getOldPanel() {
        return oldPanel;
    }

    public void setNewPanel(String newPanel) {
        this.newPanel = newPanel;
    }

    public void setOldPanel(String oldPanel) {
        this.oldPanel = oldPanel;
    }
}
