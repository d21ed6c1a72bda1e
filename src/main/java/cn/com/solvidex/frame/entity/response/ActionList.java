/*
 * Wraps a list of cutting action records under the field name Action, null until assigned.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class ActionList {
    public List<CuttingActionObject> Action;
}
