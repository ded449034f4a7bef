/*
 * Shows a closable list of world roles under a fixed heading and reports the tapped role to an
 * OnRoleSelectedListener. onCreate loads the shared dialog_world_select layout and runs
 * setupViews. That method sets the heading, attaches a vertical RecyclerView with a
 * WorldMemberAdapter1 over the roles list, and wires the close area to dismiss(). The roles can
 * come from the two-argument constructor before show(), or from setRoles after it. Tapping a role
 * leaves the dialog open.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.WorldMemberAdapter1;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorldMemberDialog extends Dialog {

    RecyclerView recyclerView;
    RelativeLayout closeLayout;
    TextView explainText;
    private WorldMemberAdapter1 adapter;
    private List<WorldRoleInfo> roles = new ArrayList<>();
    private OnRoleSelectedListener listener;

    private Context context;


    public WorldMemberDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void setupViews() {
        explainText = findViewById(R.id.explain1);
        // The layout is shared with other dialogs, so the heading text is set here in code.
        explainText.setText("演职人员");
        recyclerView = findViewById(R.id.recycler_view);
        // 设置 RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets whatever list roles refers to at this point, which is either the empty
        // list from the field initializer or the list given to the two-argument constructor.
        adapter = new WorldMemberAdapter1(R.layout.item_world_member1, roles);
        recyclerView.setAdapter(adapter);

        // 设置 Item 点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The lookup uses the same list the adapter shows, so position matches the tapped
                // row.
                WorldRoleInfo info = roles.get(position);
                // The listener is not null-checked, so it must be set before a row is tapped.
                listener.onRoleSelected(info);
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

    /**
     * Call only after show(). With the list constructor, roles is the caller's own list, so
     * clear() empties it too. The given list is copied before clearing, so passing that same list
     * here keeps its items.
     */
    public void setRoles(List<WorldRoleInfo> roles) {
        List<WorldRoleInfo> copy = new ArrayList<>(roles);
        this.roles.clear();
        this.roles.addAll(copy);
        adapter.notifyDataSetChanged();
    }

    public void setOnRoleSelectedListener(OnRoleSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_world_select);
        setupViews();
    }

    /**
     * Stores the reference before onCreate runs, so setupViews builds the adapter over this list
     * instead of an empty one.
     */
    public WorldMemberDialog(@NonNull Context context, List<WorldRoleInfo> roles) {
        super(context, R.style.dialog);
        this.context = context;
        this.roles = roles;
    }

    public interface OnRoleSelectedListener {
        void onRoleSelected(WorldRoleInfo info);
    }

}
