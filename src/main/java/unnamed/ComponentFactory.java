/*
 * Static factory that hands out a new default ScanLauncher or PhotoPicker implementation on each
 * call.
 */
package unnamed;

public class ComponentFactory {

    public static ScanLauncher createScanLauncher() {
        return new ScanLauncherImpl();
    }

    public static PhotoPicker createPhotoPicker() {
        return new PhotoPickerImpl();
    }
}
