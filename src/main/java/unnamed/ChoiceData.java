/*
 * Holds label and value arrays for a choice, plus an optional listener that receives the chosen
 * int.
 */
package unnamed;

/**
 * 选择的内容
 * */
public class ChoiceData {

    public String[] labels;
    public int[] values;

    public ChoiceListener listener = null;

    public interface ChoiceListener{
        void onChoose(int choice);
    }
}
