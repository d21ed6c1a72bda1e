/*
 * Returns a new DisassembleApiImpl on every call to create, without caching an instance.
 */
package unnamed;

public class DisassembleServiceFactory {
    public static DisassembleApi create(){
        return new DisassembleApiImpl();
    }
}
