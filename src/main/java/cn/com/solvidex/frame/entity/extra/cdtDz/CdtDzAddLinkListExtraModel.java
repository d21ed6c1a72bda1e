/*
 * Serializable wrapper around a list of CdtDzAddLinkExtraModel entries; a new instance starts with
 * an empty list, not null.
 */
package cn.com.solvidex.frame.entity.extra.cdtDz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CdtDzAddLinkListExtraModel implements Serializable {

    public static final long serialVersionUID = 1L;

    public List<CdtDzAddLinkExtraModel> ddtDzAddLinkExtraModelList = new ArrayList<>();
}
