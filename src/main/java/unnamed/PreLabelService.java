/*
 * Implements the log pre-label queries: each request object is wrapped by buildRequestBody, the
 * matching API call is passed to subscribe, and the outcome goes either to the caller's listener
 * or, as a status and message, to the error handler.
 */
package unnamed;

import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelDetailsReq;
import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelDetailsResp;
import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelListReq;
import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelListResp;

import java.util.List;

public class PreLabelService extends BaseRequestPresenter implements LogPreLabelApi {
    @Override
    public void queryLogPreLabelList(LogPreLabelListReq req, final ResponseListener<List<LogPreLabelListResp>> listener, final ErrorHandler errorHandler) {
        // accept receives the parsed list and hands it to the listener unchanged; process receives
        // the failure status and message and forwards both.
        subscribe(getApi().getLogPreLabelList(buildRequestBody(req)), new ResultModelCallback<List<LogPreLabelListResp>>() {
            @Override
            public void accept(List<LogPreLabelListResp> t) {
                listener.onResponse(t);
            }

            @Override
            public void process(int status, String msg) {
                errorHandler.onError(status, msg);
            }
        });
    }

    @Override
    public void queryLogPreLabelDetails(LogPreLabelDetailsReq req, final ResponseListener<LogPreLabelDetailsResp> listener, final ErrorHandler errorHandler) {
        // Same flow as the list query, but it delivers a single details response.
        subscribe(getApi().getLogPreLabelDetails(buildRequestBody(req)), new ResultModelCallback<LogPreLabelDetailsResp>() {
            @Override
            public void accept(LogPreLabelDetailsResp t) {
                listener.onResponse(t);
            }

            @Override
            public void process(int status, String msg) {
                errorHandler.onError(status, msg);
            }
        });

    }
}
