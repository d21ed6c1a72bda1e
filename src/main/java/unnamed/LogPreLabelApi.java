/*
 * Declares two callback-style queries for log pre-label data, one for a list and one for details.
 * Each reports its result to a ResponseListener or its failure to an ErrorHandler.
 */
package unnamed;

import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelDetailsReq;
import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelDetailsResp;
import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelListReq;
import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelListResp;

import java.util.List;

public interface LogPreLabelApi {

    public void queryLogPreLabelList(LogPreLabelListReq req, ResponseListener<List<LogPreLabelListResp>> listener,ErrorHandler errorListener);

    public void queryLogPreLabelDetails(LogPreLabelDetailsReq req, ResponseListener<LogPreLabelDetailsResp> listener,ErrorHandler errorListener);

}
