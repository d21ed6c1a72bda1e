package unnamed;

@Deprecated
public interface ConnectionFactory2 {

    /**
     * The result is built only from params. The method takes no other input.
     */
    CookieSpec createConnection(ParamStore params);

}
