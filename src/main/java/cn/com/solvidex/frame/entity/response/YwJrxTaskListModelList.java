/*
 * Wraps a list of task list entries in a Serializable holder; mList starts null.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;
import java.util.List;

public class YwJrxTaskListModelList implements Serializable {
    public List<YwJrxTaskListModel> mList;
}
