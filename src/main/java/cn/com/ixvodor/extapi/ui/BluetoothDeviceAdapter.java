/*
 * Feeds a list of Bluetooth devices into a ListView, one row per device, showing the device name
 * in Android's built-in simple_list_item_1 layout. The adapter keeps the list object it was given.
 * Changes made to that same list, followed by notifyDataSetChanged, therefore appear in the view.
 */
package cn.com.ixvodor.extapi.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseAdapter {
    public List<BluetoothDevice> bluetoothDeviceList;//数据源
    public LayoutInflater mInflater; //布局填充器

    public BluetoothDeviceAdapter(Context context,List<BluetoothDevice> bluetoothDeviceList) {
        this.bluetoothDeviceList=bluetoothDeviceList;
        mInflater = LayoutInflater.from(context); //根据上下文对象获取到LayoutInflater对象
    }

    @Override
    public int getCount() {
        return bluetoothDeviceList.size();//数量等于数据源的长度
    }


    @Override
    public Object getItem(int position) {
        return bluetoothDeviceList.get(position); //获取指定位置的item
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches its device only while the list order
        // stays the same.
        return position;  //返回的id 可关联到 getItem
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //填充layout 文件，得到其根View，这里的 textView 为 ListView 数据项的layout 文件的 TextView
        convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null); // 使用系统自带的模板
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // getName can return null for a device, and the row then shows empty text.
        textView.setText(bluetoothDeviceList.get(position).getName()); //设定 ListView 某数据项的显示
        return convertView;
    }
}
