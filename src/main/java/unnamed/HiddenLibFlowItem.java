package unnamed;

/**
 * Tagged item carrying key, value, label and url strings.
 */
public class HiddenLibFlowItem extends TaggedItem {

  public String key;
  public String value;
  public String label;
  public String url;

  /**
   * tag goes to TaggedItem; the four strings are stored as given, null included.
   */
  public HiddenLibFlowItem(int tag, String key, String value, String label, String url) {
    super(tag);
    this.key = key;
    this.value = value;
    this.label = label;
    this.url = url;
  }
}
