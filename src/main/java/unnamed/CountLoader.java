/*
 * Requests an integer count for a code through the shared API. The value goes to the response
 * listener, and any error code and message go to the error handler.
 */
package unnamed;

public class CountLoader extends BaseRequestPresenter implements CountLoaderApi {
    @Override
    public void fetchCount(String code, final ResponseListener<Integer> listener, final ErrorHandler errorHandler) {
        subscribe(getApi().queryCount(buildRequestBody(code)), new ResultModelCallback<Integer>() {
            @Override
            public void accept(Integer t) {
                listener.onResponse(t);
            }

            @Override
            public void process(int errorCode, String msg) {
                errorHandler.onError(errorCode, msg);
            }
        });
    }
}
