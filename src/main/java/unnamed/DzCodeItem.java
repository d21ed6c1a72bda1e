/*
 * One terminal cell: its info object, its spec id, and whether it is checked, which starts false.
 */
package unnamed;

import cn.com.solvidex.frame.entity.response.GResChangeResDzInfoObject;

/**
 * 端子网格中的一个端子。specId 是端子占用状态，checked 表示已被选中。
 */
public class DzCodeItem {
    public GResChangeResDzInfoObject dzInfo;
    public String specId;
    public boolean checked = false;
}
