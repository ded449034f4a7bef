/*
 * Shows a list of "like" messages in a RecyclerView, one inflated row per MessageLikeVo.
 * onCreateViewHolder inflates the row, and the holder binds its views through ButterKnife.
 * onBindViewHolder then fills the nickname, avatar and text of the item at the given position and
 * wires two clicks. A tap on the header area opens the sender's user page, and a tap elsewhere on
 * the row goes to the optional OnMessageClickListener.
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
import com.quavolor.xjubenapp.model.MessageLikeVo;
import com.quavolor.xjubenapp.user.UserPageActvity;

import java.util.ArrayList;
import java.util.List;

public class MessageLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnMessageClickListener listener;
    private LayoutInflater inflater;

    /**
     * The constructor replaces this with the caller's list, so the adapter shows that list and
     * reflects later changes to it once the caller notifies the adapter.
     */
    private List<MessageLikeVo> messages = new ArrayList<>();

    /**
     * Shared EmojiManager instance that turns message text into text with emoji before it is
     * shown.
     */
    private EmojiManager textFormatter;

    public MessageLikeAdapter(Context context, List<MessageLikeVo> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
        textFormatter = EmojiManager.getInstance();
    }

    /**
     * Callback for a tap on a whole row; it receives the item that row shows at the moment of the
     * tap.
     */
    public interface OnMessageClickListener {
        void onItemClick(MessageLikeVo newsVo);
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // RecyclerView supplies the position, which must be below getItemCount, that is,
        // messages.size().
        final MessageLikeVo newsVo = messages.get(position);
        itemHolder.tvNewsNickName.setText(newsVo.getNickname());
        // The avatar URL is BASE_URL plus the item's photo path. The default header image shows
        // while loading and stays if the load fails.
        Glide.with(context)
                .load(BaseConstants.BASE_URL + newsVo.getPhoto())
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(itemHolder.imgUserPhoto);
        // A replyType of 0 shows the news content; any other value, for example 1, shows the reply
        // content instead.
        if (newsVo.getReplyType() == 0)
            itemHolder.tvNewsTitle.setText(textFormatter.replaceWithEmoji(newsVo.getNewsContent()));
        else
            itemHolder.tvNewsTitle.setText(textFormatter.replaceWithEmoji(newsVo.getReplyContent()));

        // The user id is kept on the view, so the click handler reads the id of whatever item the
        // recycled row shows at click time. The handler casts this tag to String.
        itemHolder.llHeader.setTag(newsVo.getUserid());
        itemHolder.llHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserPageActvity.class);
                intent.putExtra("useridTo", (String) v.getTag());
                context.startActivity(intent);
            }
        });

        // Storing the item on the row lets the listener report the current item. If no listener is
        // set, the tap does nothing.
        itemHolder.itemView.setTag(newsVo);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick((MessageLikeVo) v.getTag());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.view_message_like_item, parent, false);
        return new MessageLikeAdapter.ItemViewHolder(view);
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
        @BindView(R.id.iv_news_pic)
        ImageView ivNewsPic;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.ll_message_news)
        LinearLayout llMessageNews;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so every listed id must exist in
            // view_message_like_item.
            ButterKnife.bind(this, itemView);
        }
    }
}
