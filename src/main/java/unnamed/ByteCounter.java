package unnamed;

public class ByteCounter implements BufferMetrics {
    public long count = 0;

    /**
     * Negative values lower the total; adds are not synchronized.
     */
    public void add(long i) {
        count+=i;
    }
}
