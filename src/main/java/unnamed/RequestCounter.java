/*
 * Keeps running counts of successful and failed requests. Callers bump them through countSuccess
 * and countFailure and read the public fields directly.
 */
package unnamed;

import cz.msebera.android.httpclient.io.HttpTransportMetrics;

public class RequestCounter implements ConnectionMetrics{

    public long successCount = 0;

    public long failureCount = 0;

    public RequestCounter(HttpTransportMetrics inTransportMetrics, HttpTransportMetrics outTransportMetrics) {
    }


    public void countSuccess() {
        successCount++;
    }

    public void countFailure() {
        failureCount++;
    }
}
