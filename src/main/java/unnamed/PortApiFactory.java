/*
 * Gives callers a fresh PortApiImpl as the default PortApi on each call.
 */
package unnamed;

//默认实现
public class PortApiFactory {

    public static PortApi createDefault ()
    {
        return new PortApiImpl();
    }
}
