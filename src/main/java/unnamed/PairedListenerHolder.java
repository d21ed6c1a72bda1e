/*
 * Plain holder for version ("1"), label and tag strings plus two listener slots and two callback
 * slots for pair changes. All slots are public and start null.
 */
package unnamed;

public class PairedListenerHolder {
    public interface OnPairChangeListener {
        void onPairChanged(int id,int index);
    }
    public interface OnPairChangeCallback{
        void onPairChanged(int firstIndex,int secondIndex);
    }
    public String version="1";
    public String label ="";
    public String tag="";
    public OnPairChangeListener firstListener=null;
    public OnPairChangeListener secondListener=null;
    public OnPairChangeCallback firstCallback=null;
    public OnPairChangeCallback secondCallback=null;
}
