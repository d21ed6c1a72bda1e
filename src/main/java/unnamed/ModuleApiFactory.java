package unnamed;

/**
 * Every method builds a new instance on each call. Nothing is cached or shared between callers.
 */
public class ModuleApiFactory {

    public static DevInspApi createLoader() {
        return new DevInspApiImpl();
    }

    public static MyTaskApi createHandler() {
        return new TaskApi();
    }

    public static CountLoaderApi createParser() {
        return new CountLoader();
    }

    public static DisassembleOperations createReader() {
        return new DisassembleOperationsImpl();
    }

    public static ApiService createWriter() {
        return new ApiServiceImpl();
    }

    public static LogPreLabelApi createSelector() {
        return new PreLabelService();
    }

    public static LoginApi createRenderer() {
        return new LoginApiImpl();
    }

    public static NfcRoomService createBinder() {
        return new NfcRoomApi();
    }

    public static HiddenLibApi createResolver(){ return new HiddenLibApiImpl(); }

    public static RoomRepository createProvider() { return new RoomListRemote(); }
}
