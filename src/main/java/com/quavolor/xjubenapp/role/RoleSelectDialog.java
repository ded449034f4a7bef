/*
 * Dialog that lists roles, lets the user highlight one and hands it to a listener on confirm.
 * onCreate inflates the layout and builds the list, so setRoleList, which fills the shared roles
 * list and sets the prompt text, needs the dialog to be created first.
 */
package com.quavolor.xjubenapp.role;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.RoleLetterAdapter;
import com.quavolor.xjubenapp.model.role.RoleInfoVo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoleSelectDialog extends Dialog {

    LinearLayout confirmLayout;
    RecyclerView recyclerView;
    TextView coinText;
    private RoleLetterAdapter adapter;
    private List<RoleInfoVo> roles = new ArrayList<>();
    private RoleInfoVo selectedRole;
    private OnRoleSelectListener listener;
    private Context context;

    public RoleSelectDialog(Context context) {
        super(context, R.style.dialog);
        this.context=context;
    }

    public interface OnRoleSelectListener {
        void onRoleSelected(RoleInfoVo roleInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_role_letter);
        initView();
    }

    public void initView() {
        coinText = findViewById(R.id.tv_coin);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new RoleLetterAdapter(R.layout.item_role_letter, roles);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping only records the role and moves the adapter's highlight; nothing is
                // reported until confirm is pressed.
                RoleInfoVo role = roles.get(position);
                selectedRole = role;
                RoleSelectDialog.this.adapter.setSelectedPosition(position);
                RoleSelectDialog.this.adapter.notifyDataSetChanged();
            }
        });


        confirmLayout = findViewById(R.id.ll_confirm);
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before the listener runs, and the listener receives
                // whichever role was tapped last, or null when no row was tapped.
                listener.onRoleSelected(selectedRole);
            }
        });
    }

    /**
     * roles is the adapter's own list, so it is refilled in place and notified rather than
     * replaced.
     */
    public void setRoleList(List<RoleInfoVo> roleList,String roleName,Integer scriptType,String sendCoin) {
        roles.clear();
        roles.addAll(roleList);
        adapter.notifyDataSetChanged();
        // A script type of 11 shows a fixed prompt; any other type builds a prompt from the role
        // name and the sendCoin amount.
        if(scriptType.intValue()==11){
            coinText.setText("与npc开始闲聊");
        }else{
            coinText.setText("赠送"+roleName+" "+sendCoin+"个剧本币开始聊天");
        }
    }

    public void setOnRoleSelectListener(OnRoleSelectListener listener) {
        this.listener = listener;
    }
}
