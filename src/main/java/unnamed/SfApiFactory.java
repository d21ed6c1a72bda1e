/*
 * Returns a new SfDataRequester as the SfService on every call.
 */
package unnamed;

public class SfApiFactory {
    public static SfService getSfService() {
        return new SfDataRequester();
    }
}
