/*
 * Shows each task as one row of four texts in a single layout: the code and name joined with " |
 * ", then the status, the time and a further text. A tap on the row goes to the listener stored on
 * that task. The listener is looked up by the row's position at tap time, so it follows the task
 * the row shows now.
 */
package cn.com.solvidex.frame.adapters.dev_insp;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.ItemClickListener;
import unnamed.TextBinder;
import unnamed.TaskItem;

public class DevInsp_MyTaskAdapter extends BaseRecyclerAdapter<TaskItem> {
    @Override
    public int getItemViewType(int position) {
        // Defers to the base class for the view type; onCreateViewHolder ignores it and always
        // makes a TaskHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskHolder taskHolder = (TaskHolder) holder;
        TaskItem item = getItem(position);
        // For code "T7" and name "Pump" the first line reads "T7 | Pump"; Java string
        // concatenation writes a null code or name as "null".
        TextBinder.getInstance().setText(TaskHolder.getFirstText(taskHolder), item.code + " | " + item.name);
        TextBinder.getInstance().setText(TaskHolder.getSecondText(taskHolder), item.status);
        TextBinder.getInstance().setText(TaskHolder.getThirdText(taskHolder), item.time);
        TextBinder.getInstance().setText(TaskHolder.getFourthText(taskHolder), item.other);
        TaskHolder.getContainer(taskHolder).setOnClickListener(v -> {
            // NO_POSITION, as for a row being removed, ends the tap without calling anything.
            int clickPosition = taskHolder.getAdapterPosition();
            if (clickPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // A null listener on the task makes the tap do nothing.
            ItemClickListener clickListener = getItem(clickPosition).listener;
            if (null != clickListener) {
                clickListener.onItemClick(clickPosition);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.devbaselist_style_2_1_3, parent, false);
        return new TaskHolder(view);
    }

    /**
     * Holds the clickable container and the four texts of a task row.
     */
    public static class TaskHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView firstText;
        public TextView secondText;
        public TextView thirdText;
        public TextView fourthText;

        public TaskHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.style_2_1_3_container);
            this.firstText = itemView.findViewById(R.id.tv_1);
            this.secondText = itemView.findViewById(R.id.tv_2);
            this.thirdText = itemView.findViewById(R.id.tv_3);
            this.fourthText = itemView.findViewById(R.id.tv_4);
        }

        public static TextView getFirstText(TaskHolder holder) {
            return holder.firstText;
        }

        public static TextView getSecondText(TaskHolder holder) {
            return holder.secondText;
        }

        public static TextView getThirdText(TaskHolder holder) {
            return holder.thirdText;
        }

        public static TextView getFourthText(TaskHolder holder) {
            return holder.fourthText;
        }

        public static ViewGroup getContainer(TaskHolder holder) {
            return holder.container;
        }
    }
}
