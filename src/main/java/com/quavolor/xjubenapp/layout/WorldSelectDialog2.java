/*
 * Presents a closable list of worlds in a dialog and reports the tapped world to an
 * OnWorldSelectedListener. onCreate loads dialog_world_select and runs setupViews. That method
 * attaches a vertical RecyclerView with a WorldAdapter2 over the dialog's own worlds list and
 * wires the close area to dismiss(). setWorlds refills that same list in place and notifies the
 * adapter, so it depends on setupViews having run; call it after show(). A selection does not
 * close the dialog.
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
import com.quavolor.xjubenapp.adapter.WorldAdapter2;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorldSelectDialog2 extends Dialog {

    RecyclerView recyclerView;
    RelativeLayout closeLayout;
    private WorldAdapter2 adapter;
    /**
     * Never reassigned, so the adapter and setWorlds always share this one list object.
     */
    private List<WorldInfo> worlds = new ArrayList<>();
    private OnWorldSelectedListener listener;

    private Context context;


    public WorldSelectDialog2(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void setupViews() {
        recyclerView = findViewById(R.id.recycler_view);
        // 设置 RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WorldAdapter2(R.layout.item_world3, worlds);
        recyclerView.setAdapter(adapter);

        // 设置 Item 点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list the adapter was built on, so it matches the tapped
                // row.
                WorldInfo info = worlds.get(position);
                // The listener is called without a null check, so it must be set before any row is
                // tapped.
                listener.onWorldSelected(info);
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

    public void setWorlds(List<WorldInfo> worlds) {
        this.worlds.clear();
        this.worlds.addAll(worlds);
        // adapter is created in setupViews, so calling this before show() has run onCreate throws
        // a NullPointerException.
        adapter.notifyDataSetChanged();
    }

    public void setOnWorldSelectedListener(OnWorldSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_world_select);
        setupViews();
    }

    public interface OnWorldSelectedListener {
        void onWorldSelected(WorldInfo info);
    }

}
