package unnamed;

/**
 * Picks the concrete view and presenter types. Each call returns a new instance.
 */
public class ComponentFactory {

    public static ScanLauncher createView() {
        return new ScanLauncherImpl();
    }

    public static PhotoPicker createPresenter() {
        return new PhotoPickerImpl();
    }
}
