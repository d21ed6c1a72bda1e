/*
 * Lists TaggedEntry labels one per row and sends each row tap to the listener stored in that
 * entry's payload. The holder caches the container and label view. Binding sets the label through
 * TextBinder and replaces the container's click listener.
 */
package cn.com.solvidex.frame.adapters.project;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.TaggedEntry;
import unnamed.TextBinder;

public class ProjectWorkOrderAssignAdapter
        extends BaseRecyclerAdapter<TaggedEntry> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ProjectWorkOrderAssignViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.devbaselist_one_col_1_next, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int pos) {
        final ProjectWorkOrderAssignViewHolder viewHolder
                = (ProjectWorkOrderAssignViewHolder)holder;

        final TaggedEntry item = getItem(pos);

        TextBinder.getInstance().setText(ProjectWorkOrderAssignViewHolder.getLabel(viewHolder), item.label);

        // At tap time the entry is read again from the holder's current adapter position, so a
        // moved row calls its present entry. Taps while the position is NO_POSITION, or with a
        // null payload, do nothing. The payload's onItemClick receives that current position, not
        // the pos given to this bind.
        ProjectWorkOrderAssignViewHolder.getContainer(viewHolder).setOnClickListener(v-> {
            final int pos2 = viewHolder.getAdapterPosition();
            if (pos2 == RecyclerView.NO_POSITION) return;
            final TaggedEntry item2 = getItem(pos2);
            if (item2.payload != null) item2.payload.onItemClick(pos2);
        });
    }

    /**
     * Reuses the one_col_1_next layout, taking its container id and the tv_1 text view.
     */
    public static class ProjectWorkOrderAssignViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public TextView label;

        public ProjectWorkOrderAssignViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.one_col_1_next_container);
            label = itemView.findViewById(R.id.tv_1);
        }

        public static TextView getLabel(ProjectWorkOrderAssignViewHolder viewHolder) {
            return viewHolder.label;
        }

        public static ViewGroup getContainer(ProjectWorkOrderAssignViewHolder viewHolder) {
            return viewHolder.container;
        }
    }
}
