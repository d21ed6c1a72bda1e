// Stands in for WheelView 4.x (com.contrarywind.adapter.WheelAdapter), which no registry serves:
// the items a wheel shows.
package com.contrarywind.adapter;

public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int position);
}
