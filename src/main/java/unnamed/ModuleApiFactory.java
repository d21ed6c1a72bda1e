/*
 * Static factory methods that tie each module interface to one concrete implementation, so callers
 * depend only on the interface type. To swap an implementation, change the matching return line
 * here.
 */
package unnamed;

/**
 * Every method builds a new instance on each call. Nothing is cached or shared between callers.
 */
public class ModuleApiFactory {

    public static DevInspApi createDevInspApi() {
        return new DevInspApiImpl();
    }

    public static MyTaskApi createMyTaskApi() {
        return new TaskApi();
    }

    public static CountLoaderApi createCountLoaderApi() {
        return new CountLoader();
    }

    public static DisassembleOperations createDisassembleOperations() {
        return new DisassembleOperationsImpl();
    }

    public static ApiService createApiService() {
        return new ApiServiceImpl();
    }

    public static LogPreLabelApi createLogPreLabelApi() {
        return new PreLabelService();
    }

    public static LoginApi createLoginApi() {
        return new LoginApiImpl();
    }

    /**
     * In this pair the interface carries the Service name and the implementation carries the Api
     * name, the reverse of the createApiService pair.
     */
    public static NfcRoomService createNfcRoomService() {
        return new NfcRoomApi();
    }

    public static HiddenLibApi createHiddenLibApi(){ return new HiddenLibApiImpl(); }

    public static RoomRepository createRoomRepository() { return new RoomListRemote(); }
}
