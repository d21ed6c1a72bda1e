/*
 * Gathers one cutting detail: the basic record plus lists of cutover objects, affected customers
 * and actions, each null until set.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class CuttingDetailResponseObject {

    public CuttingBasicObject Basic;
    public List<CuttingCutoverObject> CutoverObjList;
    public List<CuttingInfluencingcustObject> INFLUENCINGCUSTLIST;
    public List<CuttingActionObject> ActionList;
}
