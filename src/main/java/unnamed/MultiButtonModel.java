/*
 * Holds enabled flags and optional click handlers for a row of five buttons, all enabled and unset
 * at the start. Each button has its own single-method listener interface, so the five handler
 * types cannot be swapped even though their signatures match.
 */
package unnamed;

/**
 * 五个按钮的行
 */
public class MultiButtonModel {
    public boolean firstEnabled = true;
    public boolean secondEnabled = true;
    public boolean thirdEnabled = true;
    public boolean fourthEnabled = true;
    public boolean fifthEnabled = true;

    public FirstListener firstListener = null;
    public SecondListener secondListener = null;
    public ThirdListener thirdListener = null;
    public FourthListener fourthListener = null;
    public FifthListener fifthListener = null;

    public interface FirstListener {
        void onClick();
    }

    public interface SecondListener {
        void onClick();
    }

    public interface ThirdListener {
        void onClick();
    }

    public interface FourthListener {
        void onClick();
    }

    public interface FifthListener {
        void onClick();
    }
}
