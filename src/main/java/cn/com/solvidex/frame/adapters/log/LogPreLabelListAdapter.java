/*
 * Binds a list of PrintItemInfo rows into a four-field row layout and passes row taps on to a
 * subclass. onCreateViewHolder inflates the style_2_1_3 layout and wraps it in
 * LogPreLabelViewHolder, which looks up the container and four text views once. onBindViewHolder
 * then pushes code, name, text and remark through TextBinder and attaches the click listener.
 * Subclasses must implement onItemClick, which receives the holder's position at the moment of the
 * tap.
 */
package cn.com.solvidex.frame.adapters.log;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.PrintItemInfo;
import unnamed.TextBinder;

public abstract class LogPreLabelListAdapter
        extends BaseRecyclerAdapter<PrintItemInfo> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new LogPreLabelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.devbaselist_style_2_1_3, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int pos) {
        final LogPreLabelViewHolder viewHolder
                = (LogPreLabelViewHolder)holder;

        final PrintItemInfo item = getItem(pos);

        TextBinder.getInstance().setText(LogPreLabelViewHolder.getFirstText(viewHolder), item.getCode());
        TextBinder.getInstance().setText(LogPreLabelViewHolder.getSecondText(viewHolder), item.getName());
        TextBinder.getInstance().setText(LogPreLabelViewHolder.getThirdText(viewHolder), item.getText());
        TextBinder.getInstance().setText(LogPreLabelViewHolder.getFourthText(viewHolder), item.getRemark());

        // The listener is replaced on every bind, so a recycled holder never keeps a listener
        // aimed at its previous item.
        LogPreLabelViewHolder.getContainer(viewHolder).setOnClickListener(v-> {
            // The position is read at tap time rather than taken from pos, so it stays correct
            // after items move. NO_POSITION, for a holder being removed or not yet laid out, is
            // ignored.
            if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Caches the row's views so binding does not repeat findViewById; the static getters only
     * return these fields.
     */
    public static class LogPreLabelViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public TextView firstText;

        public TextView secondText;

        public TextView thirdText;

        public TextView fourthText;

        public LogPreLabelViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.style_2_1_3_container);
            firstText = itemView.findViewById(R.id.tv_1);
            secondText = itemView.findViewById(R.id.tv_2);
            thirdText = itemView.findViewById(R.id.tv_3);
            fourthText = itemView.findViewById(R.id.tv_4);
        }

        public static TextView getFirstText(LogPreLabelViewHolder viewHolder) {
            return viewHolder.firstText;
        }

        public static TextView getSecondText(LogPreLabelViewHolder viewHolder) {
            return viewHolder.secondText;
        }

        public static TextView getThirdText(LogPreLabelViewHolder viewHolder) {
            return viewHolder.thirdText;
        }

        public static TextView getFourthText(LogPreLabelViewHolder viewHolder) {
            return viewHolder.fourthText;
        }

        public static ViewGroup getContainer(LogPreLabelViewHolder viewHolder) {
            return viewHolder.container;
        }
    }

    /**
     * Called from the row click listener, on the UI thread, and only with a valid adapter
     * position.
     */
    public abstract void onItemClick(final int pos);
}
