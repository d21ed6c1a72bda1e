package unnamed;

public class ActionSheetBuilder {
    public ActionSheetBuilder(android.app.Activity a) {}
}
