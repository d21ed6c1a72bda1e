/*
 * Wraps a list of cutover objects under the field CutoverObj, null until assigned.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class CutoverObjList {
    public List<CuttingCutoverObject> CutoverObj;
}
