/*
 * Shows PowerRow items in a RecyclerView, with one inflated row layout per item.
 * onCreateViewHolder builds a MyViewHolder whose fields ButterKnife fills through the generated
 * binding class. onBindViewHolder then writes the row's name, row/column number, model and index
 * through the TextBinder singleton.
 */
package cn.com.solvidex.frame.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.TextBinder;
import unnamed.PowerRow;

public class PowerListAdapter extends BaseRecyclerAdapter<PowerRow> {

    public PowerListAdapter() {
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_power_entry, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyViewHolder instances, whatever
        // the view type.
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        PowerRow row = getItem(position);

        TextBinder.getInstance().setText(myViewHolder.name_tv, row.name);
        // The fixed prefixes label the values as row/column number and model; name and index are
        // shown without a prefix.
        TextBinder.getInstance().setText(myViewHolder.colNo_tv, "行列号：" + row.colNo);
        TextBinder.getInstance().setText(myViewHolder.model_tv, "型号：" + row.model);
        TextBinder.getInstance().setText(myViewHolder.index_tv, row.index);

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        public TextView name_tv;
        @BindView(R.id.colNo_tv)
        public TextView colNo_tv;
        @BindView(R.id.model_tv)
        public TextView model_tv;
        @BindView(R.id.index_tv)
        public TextView index_tv;

        @BindView(R.id.item_view)
        public ViewGroup item_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, which onBindViewHolder reads, so it must run before any
            // bind call.
            ButterKnife.bind(this, itemView);
        }
    }


}
