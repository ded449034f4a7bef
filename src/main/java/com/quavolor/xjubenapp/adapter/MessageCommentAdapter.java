/*
 * Lists replies to a user's messages in a RecyclerView with a single row layout.
 * onCreateViewHolder inflates the row, and ItemViewHolder binds its views through ButterKnife.
 * onBindViewHolder then fills in the nickname, avatar, quoted original text and reply, and wires
 * two clicks. Tapping the avatar area opens the page of the reply's author, and a tap on the row
 * goes to an optional OnItemClickListener. Views carry their data in tags, so click handlers read
 * the item bound at click time rather than a captured position.
 */
package com.quavolor.xjubenapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.MessageReplyVo;
import com.quavolor.xjubenapp.user.UserPageActvity;

import java.util.ArrayList;
import java.util.List;

public class MessageCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, kept by reference. Changes
     * to that list show up in getItemCount and binding once the adapter is notified.
     */
    private List<MessageReplyVo> replyList = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private EmojiManager contentFormatter;

    public interface OnItemClickListener {
        void onItemClick(MessageReplyVo data);
    }

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public MessageCommentAdapter(Context context, List<MessageReplyVo> replyList) {
        this.context = context;
        this.replyList = replyList;
        this.inflater = LayoutInflater.from(context);
        contentFormatter = EmojiManager.getInstance();
    }

    @Override
    public int getItemCount() {
        return replyList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ItemViewHolder.
        final ItemViewHolder holder1 = (ItemViewHolder) holder;

        MessageReplyVo item = replyList.get(position);

        holder1.tvNewsNickName.setText(item.getNickname());

        Glide.with(context).load(BaseConstants.BASE_URL+item.getPhoto()).crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(holder1.imgUserPhoto);

        //拆分原消息和我的回复
        if(item.getReplyType()==1){
            // Reply type 1 quotes the news content; any other type quotes the content being
            // replied to. Both the quote and the reply go through emoji substitution.
            holder1.tvNewsTitle.setText(contentFormatter.replaceWithEmoji(item.getNewsContent()));
        }else{
            holder1.tvNewsTitle.setText(contentFormatter.replaceWithEmoji(item.getContentTo()));
        }

        holder1.tvMessageTitle.setText(contentFormatter.replaceWithEmoji(item.getReplyContent()));

        // The author's userid travels in the tag so the click handler can read it from the clicked
        // view. It is passed to UserPageActvity as the "useridTo" extra.
        holder1.llHeader.setTag(item.getUserid());
        //头像点击事件 进入用户详情
        holder1.llHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserPageActvity.class);
                intent.putExtra("useridTo",(String)view.getTag());
                context.startActivity(intent);
            }
        });

        // The item rides in the tag so the listener hands the current binding's item to
        // onItemClick, even after the holder is reused.
        holder1.itemView.setTag(item);
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick((MessageReplyVo)view.getTag());
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.view_message_comment_item, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_photo)
        CircleImageView imgUserPhoto;
        @BindView(R.id.tv_news_nick_name_lead)
        TextView tvNewsNickNameLead;
        @BindView(R.id.tv_news_lead_tag)
        TextView tvNewsLeadTag;
        @BindView(R.id.tv_news_nick_name)
        TextView tvNewsNickName;
        @BindView(R.id.header)
        RelativeLayout header;
        @BindView(R.id.ll_header)
        LinearLayout llHeader;
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.iv_news_pic)
        ImageView ivNewsPic;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.ll_message_news)
        LinearLayout llMessageNews;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; from here on they point at the row's views.
            ButterKnife.bind(this, itemView);
        }
    }
}
