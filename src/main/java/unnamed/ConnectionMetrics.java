package unnamed;

/**
 * Marks the statistics kept for a connection.
 */
public interface ConnectionMetrics {
}
