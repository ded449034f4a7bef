/*
 * Shows a RecyclerView list of feedback entries, or a single placeholder row when the list is
 * empty. getItemCount and getItemViewType both decide from whether the list has entries.
 * onCreateViewHolder inflates the layout that matches the type, and onBindViewHolder sets the
 * row's click action: an entry row opens a detail screen with that entry, and the placeholder
 * opens the feedback screen.
 */
package com.quavolor.xjubenapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.me.FeedBackActivity;
import com.quavolor.xjubenapp.me.FeedbackDetailActivity;
import com.quavolor.xjubenapp.model.FeedbackInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FeedbackInfo> feedbackList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    private final int VIEW_TYPE_EMPTY = 0x00;
    private final int VIEW_TYPE_ITEM = 0x01;

    /**
     * The caller's list is kept by reference, so it must be non-null, and later changes to it show
     * up once the adapter is notified.
     */
    public FeedbackAdapter(Context context, List<FeedbackInfo> feedbackList) {
        this.context = context;
        this.feedbackList = feedbackList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * An empty list still reports one row so the placeholder is drawn; with three entries the
     * count is 3, and with none it is 1.
     */
    @Override
    public int getItemCount() {
        if (feedbackList.size() > 0) {
            return feedbackList.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (feedbackList.size() > 0) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final FeedbackInfo info = feedbackList.get(position);
            // The entry is stored as the row's tag and the click handler reads it back from the
            // clicked view, so the detail screen gets the entry that row currently shows.
            viewHolder.itemView.setTag(info);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FeedbackDetailActivity.class);
                    intent.putExtra("feedback", (FeedbackInfo) v.getTag());
                    context.startActivity(intent);
                }
            });
            viewHolder.tvText.setText(feedbackList.get(position).getContent());
        } else {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FeedBackActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.view_feedback_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.view_feedback_empty, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_text)
        TextView tvText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
