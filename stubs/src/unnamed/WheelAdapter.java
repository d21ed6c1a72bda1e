// Stands in for WheelView 4.x's WheelAdapter (com.contrarywind.adapter), in the package its
// implementers (IntRange, ArrayWheelAdapter) use: the items a wheel shows.
package unnamed;

public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int position);
}
