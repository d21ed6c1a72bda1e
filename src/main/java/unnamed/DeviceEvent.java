package unnamed;

/**
 * Receives the value found for a scanned label.
 */
public interface DeviceEvent {
    void accept(String value);
}
