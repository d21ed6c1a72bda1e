/*
 * Holds one tagged task-list row: code, name, status, time, an extra text and a click listener,
 * stored as passed with no checks or defaults.
 */
package unnamed;

/**
 * 我的任务列表行
 */
public class TaskItem extends TaggedItem {
    public String code;
    public String name;
    public String status;
    public String time;
    public String other;
    public ItemClickListener listener;

    public TaskItem(int tag, String code, String name, String status, String time, String other, ItemClickListener listener) {
        super(tag);
        this.code = code;
        this.name = name;
        this.status = status;
        this.time = time;
        this.other = other;
        this.listener = listener;
    }
}
