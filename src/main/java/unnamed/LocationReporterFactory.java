/*
 * Each call to create returns a new LocationReporter as the LocationReportService.
 */
package unnamed;

public class LocationReporterFactory {

    public static LocationReportService create() {
        return new LocationReporter();
    }
}
