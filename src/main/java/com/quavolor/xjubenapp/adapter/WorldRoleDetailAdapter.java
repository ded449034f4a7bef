/*
 * Shows a list of WorldRoleInfo entries as rows with a role name and photo, and marks one row as
 * selected by the background of its line view. Clicking a row stores that row's position in
 * selectedPosition and redraws all rows, which moves the mark. selectedPosition starts at 0 and
 * can also be read or set from outside. Rows are inflated from one layout, and their views are
 * bound by ButterKnife in ItemViewHolder.
 */
package com.quavolor.xjubenapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.WorldRoleInfo;

import java.util.ArrayList;
import java.util.List;

public class WorldRoleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list by reference. Later changes
     * to that list show up after a notify call.
     */
    private List<WorldRoleInfo> roles = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is marked before any click. setSelectedPosition only stores
     * the value and redraws nothing, so a caller must notify the adapter itself.
     */
    private int selectedPosition=0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public WorldRoleDetailAdapter(Context context, List<WorldRoleInfo> roles) {
        this.context = context;
        this.roles = roles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        WorldRoleInfo m = roles.get(position);
        itemViewHolder.tvNewsNickNameLead.setText(m.getRoleName());
        //加载图片
        Glide.with(context).load(BaseConstants.BASE_URL + m.getRolePhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(itemViewHolder.imgUserPhoto);
        // The tag is rewritten on every bind because views are recycled, so the click listener
        // always reads the position of the row it currently shows.
        itemViewHolder.itemView.setTag(position);
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition=(Integer) view.getTag();
                // Redraws every row, so the previously marked row loses its highlight and the
                // clicked one gains it. For example, with row 0 selected, a click on row 2 gives
                // row 0 a transparent line and row 2 bg_blue_30.
                notifyDataSetChanged();
            }
        });
        // Both branches set the background because a recycled view would otherwise keep the
        // highlight from the row it showed before.
        if (position == selectedPosition) {
            itemViewHolder.line.setBackgroundResource(R.drawable.bg_blue_30);
        } else {
            itemViewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.view_world_role_detail_item, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_photo)
        CircleImageView imgUserPhoto;
        @BindView(R.id.tv_news_nick_name_lead)
        TextView tvNewsNickNameLead;
        @BindView(R.id.header)
        RelativeLayout header;
        @BindView(R.id.line)
        View line;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
