/*
 * Presents a closable list of topics in a dialog and reports the tapped one to an
 * OnTopicSelectedListener. onCreate loads dialog_world_select and runs setupViews. That method
 * puts a vertical RecyclerView with a TopicAdapter over the dialog's own topics list and wires the
 * close area to dismiss(). setTopics replaces the list contents in place and notifies the adapter,
 * so the adapter must already exist; call it after show(). Tapping a topic does not close the
 * dialog.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.TopicAdapter;
import com.quavolor.xjubenapp.model.TopicInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectDialog extends Dialog {

    RecyclerView recyclerView;
    RelativeLayout closeLayout;
    private TopicAdapter adapter;
    /**
     * Never reassigned, so the adapter and setTopics both work on this one list object.
     */
    private List<TopicInfo> topics = new ArrayList<>();
    private OnTopicSelectedListener listener;

    private Context context;


    public TopicSelectDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void setupViews() {
        recyclerView = findViewById(R.id.recycler_view);
        // 设置 RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TopicAdapter(R.layout.item_topic, topics);
        recyclerView.setAdapter(adapter);

        // 设置 Item 点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is read from the same list that was handed to the adapter, so it
                // matches the tapped row.
                TopicInfo info = topics.get(position);
                // Called without a null check, so a listener must be set before any row is tapped.
                listener.onTopicSelected(info);
            }
        });

        closeLayout = findViewById(R.id.rl_close);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setTopics(List<TopicInfo> topics) {
        this.topics.clear();
        this.topics.addAll(topics);
        // adapter is null until onCreate has run setupViews, so calling this before show() throws.
        adapter.notifyDataSetChanged();
    }

    public void setOnTopicSelectedListener(OnTopicSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_world_select);
        setupViews();
    }

    public interface OnTopicSelectedListener {
        void onTopicSelected(TopicInfo info);
    }

}
