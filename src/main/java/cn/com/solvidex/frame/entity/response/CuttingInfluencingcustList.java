/*
 * Wraps a list of affected customer records, null until assigned.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class CuttingInfluencingcustList {
    public List<CuttingInfluencingcustObject> INFLUENCINGCUST;
}
