/*
 * Batch request that pairs one check result and user with cdtAddLinkCdReq, a list created empty so
 * items can be added without a null check.
 */
package cn.com.solvidex.frame.entity.request;

import java.util.ArrayList;
import java.util.List;

public class CdtAddLinkCdSelectReq {
    /**
     * 核查结果
     */
    public String cdtId;
    public String cdtName;
    public String user_id;
    public String username;

    public List<CdtAddLinkCdReq> cdtAddLinkCdReq = new ArrayList<>();
}
