/*
 * Holds one CoverAddressServiceImpl, created when the class loads, and returns it as the
 * CoverAddressService to every caller.
 */
package unnamed;

/**
 * 覆盖地址业务入口
 */
public class CoverAddressManager {
    private static final CoverAddressService instance = new CoverAddressServiceImpl();

    public static CoverAddressService getInstance() {
        return instance;
    }
}
