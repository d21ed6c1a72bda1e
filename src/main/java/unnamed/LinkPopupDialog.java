package unnamed;

public class LinkPopupDialog {
    public interface LinkItemListener { void onItemSelected(TextRecord r); }
}
