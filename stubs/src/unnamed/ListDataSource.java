// Stands in for WheelView 4.x's WheelAdapter (com.contrarywind.adapter), under the renamed name its
// implementers (IntRange, ListDataSource2) use: the items a wheel shows.
package unnamed;

public interface ListDataSource {
    int size();

    Object getItem(int position);
}
