package unnamed;

public class DevPopupWindow {
}
