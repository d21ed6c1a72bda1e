/*
 * Keeps a running byte total for transport metrics: add increases it and reset sets it back to
 * zero.
 */
package unnamed;

import cz.msebera.android.httpclient.io.HttpTransportMetrics;

public class ByteCounter implements HttpTransportMetrics {
    public long count = 0;

    public void add(long i) {
        count+=i;
    }

    @Override
    public long getBytesTransferred() {
        return count;
    }

    @Override
    public void reset() {
        count = 0;
    }
}
