/*
 * Shows a list of NameInfo entries as text rows in a RecyclerView and reports the entry of a
 * tapped row to an optional listener. Rows are inflated from view_name_item, and the holder gets
 * its TextView through ButterKnife. Each bind stores the entry on the row view, so a click reports
 * the entry the row shows at that moment.
 */
package com.quavolor.xjubenapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.NameInfo;

import java.util.ArrayList;
import java.util.List;

public class NameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnNameClickListener listener;
    private LayoutInflater inflater;

    /**
     * The constructor overwrites this, so the adapter reads the caller's list directly.
     */
    private List<NameInfo> names = new ArrayList<>();

    public NameAdapter(Context context, List<NameInfo> names) {
        this.context = context;
        this.names = names;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Receives the entry of the tapped row.
     */
    public interface OnNameClickListener {
        void onItemClick(NameInfo nameInfo);
    }

    public void setOnNameClickListener(OnNameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final NameInfo nameInfo = names.get(position);
        // The tag is updated on each bind, so a recycled row reports its current entry rather than
        // the one it first showed.
        itemHolder.itemView.setTag(nameInfo);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, the tap is ignored.
                if (listener != null) {
                    listener.onItemClick((NameInfo) v.getTag());
                }
            }
        });
        itemHolder.tvName.setText(nameInfo.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_name_item, parent, false);
        return new NameAdapter.ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
