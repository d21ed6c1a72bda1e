package unnamed;

//默认实现
public class Defaults {

    /**
     * Every call returns a new PortApiImpl; no instance is shared.
     */
    public static PortApi createDefault ()
    {
        return new PortApiImpl();
    }
}
