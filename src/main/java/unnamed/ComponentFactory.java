package unnamed;

/**
 * Picks the concrete view and presenter types. Each call returns a new instance.
 */
public class ComponentFactory {

    public static PhotoPickerView createView() {
        return new PhotoPickerViewImpl();
    }

    public static PhotoPicker createPresenter() {
        return new PhotoPickerImpl();
    }
}
