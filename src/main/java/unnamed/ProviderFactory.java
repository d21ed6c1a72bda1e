/*
 * Returns a new ResInputMenuProviderImpl as a ResInputMenuProvider on each call.
 */
package unnamed;

public class ProviderFactory {
    public static ResInputMenuProvider createProvider() {
        return new ResInputMenuProviderImpl();
    }
}
