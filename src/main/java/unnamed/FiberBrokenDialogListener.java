package unnamed;

public class FiberBrokenDialogListener {
}
