package unnamed;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Wheel adapter listing the integers from start to end inclusive.
 */
public class IntRange implements WheelAdapter {
    public int start;
    public int end;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getItemsCount() {
        // Start 1 and end 12 give 12 items; an end below start gives zero or a negative count.
        return end - start + 1;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return 0 instead of throwing; position 3 with start 1 returns 4.
        if (position < 0 || position >= getItemsCount())
            return 0;
        return start + position;
    }
}
