/*
 * Renders a chat stream of WorldNewsMsgInfo messages in one item layout that holds every kind of
 * bubble. For each item, convert first hides all sections with hideAllViews; then, based on the
 * numeric flag, one bind method shows and fills only the sections for that kind. Messages from the
 * logged-in user go on the right, and all others on the left. Text passes through the shared
 * EmojiManager instance, and images are loaded by Glide from BaseConstants.BASE_URL plus a
 * relative path. Picture sizes are read from the picture path by resizeImageView.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.emoji.EmojiManager;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.tools.UserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 异世界会话adapter
 */
public class WorldRoleMsgAdapter extends BaseQuickAdapter<WorldNewsMsgInfo, BaseViewHolder> {

    /**
     * Fetched once in the constructor from EmojiManager.getInstance and used by every bind method
     * that sets message text.
     */
    private EmojiManager contentFormatter ;
    public WorldRoleMsgAdapter(int layoutResId, @Nullable List<WorldNewsMsgInfo> data) {
        super(layoutResId, data);
        contentFormatter=EmojiManager.getInstance();


    }

    /**
     * The message counts as the user's own only when someone is logged in and the user ids match;
     * otherwise it goes on the left. The right side uses bg_white_4 as its picture placeholder and
     * the left side bg_f7. Only the visible picture gets a click listener.
     */
    private void bindPicMessage(BaseViewHolder helper, WorldNewsMsgInfo item) {
        if (UserUtil.getLoginUser() != null && item.getUserid().equals(UserUtil.getLoginUser().getUserid())) {
            helper.getView(R.id.right).setVisibility(View.VISIBLE);
            helper.getView(R.id.image2).setVisibility(View.VISIBLE);
            //加载图片
            Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRolePhoto())
                    .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                    .into(((ImageView) helper.getView(R.id.img_user_photo2)));
            // resizeImageView runs before the load starts, so the target view already has its
            // final size when Glide draws into it.
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                    .crossFade().placeholder(R.drawable.bg_white_4).error(R.drawable.bg_white_4).into(resizeImageView((ImageView) helper.getView(R.id.image2), item));
            helper.addOnClickListener(R.id.image2);
            helper.setText(R.id.tv_name2, item.getRoleNickname());
        } else {
            helper.getView(R.id.left).setVisibility(View.VISIBLE);
            helper.getView(R.id.image1).setVisibility(View.VISIBLE);
            //加载图片
            Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRolePhoto())
                    .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                    .into((ImageView)helper.getView(R.id.img_user_photo1));
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext))
                    .crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(resizeImageView((ImageView) helper.getView(R.id.image1), item));
            helper.addOnClickListener(R.id.image1);
            helper.setText(R.id.tv_name1, item.getRoleNickname());
        }
    }

    /**
     * Shows ll_other as a bubble with the bg_color_4 background and white emoji-formatted text.
     */
    private void bindOtherMessage(BaseViewHolder helper, WorldNewsMsgInfo item) {
        helper.getView(R.id.ll_other).setVisibility(View.VISIBLE);
        helper.getView(R.id.ll_other).setBackground(mContext.getDrawable(R.drawable.bg_color_4));
        helper.setText(R.id.other, contentFormatter.replaceWithEmoji(item.getContent()));
        helper.setTextColor(R.id.other, mContext.getResources().getColor(R.color.white));
    }

    /**
     * Sets to GONE every section that any bind method here can show, so a recycled row never shows
     * a section left over from a different kind of message. Only visibility is reset here: texts,
     * text colors and the ll_other background keep their old values until a bind method overwrites
     * them.
     */
    private void hideAllViews(BaseViewHolder helper) {
        helper.getView(R.id.left).setVisibility(View.GONE);//左侧消息
        helper.getView(R.id.right).setVisibility(View.GONE);//右侧消息

        helper.getView(R.id.ll_other).setVisibility(View.GONE);//其余消息
        helper.getView(R.id.left_layout1).setVisibility(View.GONE);
        helper.getView(R.id.ll_img).setVisibility(View.GONE);

        helper.getView(R.id.image1).setVisibility(View.GONE);

        helper.getView(R.id.right_layout).setVisibility(View.GONE);
        helper.getView(R.id.ll_img2).setVisibility(View.GONE);
        helper.getView(R.id.image2).setVisibility(View.GONE);
        helper.getView(R.id.ll_remark1).setVisibility(View.GONE);
        helper.getView(R.id.ll_remark2).setVisibility(View.GONE);
        helper.getView(R.id.right_loss_tip).setVisibility(View.GONE);
        helper.getView(R.id.pangbai_loss_tip).setVisibility(View.GONE);
        helper.getView(R.id.right_process).setVisibility(View.GONE);
        helper.getView(R.id.pangbai_process).setVisibility(View.GONE);

    }

    /**
     * Shows the content in ll_other with blueDark text and leaves the background as it is.
     * bindTipMessage does exactly the same.
     */
    private void bindSystemMessage(BaseViewHolder helper, WorldNewsMsgInfo item) {
        helper.getView(R.id.ll_other).setVisibility(View.VISIBLE);
        helper.setText(R.id.other, contentFormatter.replaceWithEmoji(item.getContent()));
        helper.setTextColor(R.id.other, mContext.getResources().getColor(R.color.blueDark));
    }

    /**
     * Reads the picture size from the path: the segment after the first underscore is the height
     * and the one after the second is the width. If either side is over 500, both sides are scaled
     * so the longer one becomes 500 and the ratio is kept. For example, h=800 and w=400 gives
     * ratio 0.625, so the size becomes 250 by 500. A path with fewer than three
     * underscore-separated parts, or with a non-numeric part at those positions, throws.
     */
    private ImageView resizeImageView(ImageView imageView, WorldNewsMsgInfo item) {
        int w;
        int h;
        w = Integer.parseInt(item.getPic().split("_")[2]);
        h = Integer.parseInt(item.getPic().split("_")[1]);
        if (w > 500 || h > 500) {
            float ratio = 0;
            if (h > w) {
                ratio = 500 / (float) h;
            } else {
                ratio = 500 / (float) w;
            }
            // The cast truncates, so a scaled side can end up one pixel smaller than the exact
            // product.
            w = (int) (w * ratio);
            h = (int) (h * ratio);
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = w;
        params.height = h;
        imageView.setLayoutParams(params);
        return imageView;
    }


    /**
     * Used for flags 1, 2 and 12. The own-message side also shows the sending spinner and the loss
     * tip from isMsgSending and isMsgLoss. The left side has neither indicator.
     */
    private void bindRoleMessage(BaseViewHolder holder, WorldNewsMsgInfo item) {
        if (UserUtil.getLoginUser() != null && item.getUserid().equals(UserUtil.getLoginUser().getUserid())) {
            holder.getView(R.id.right).setVisibility(View.VISIBLE);
            holder.getView(R.id.right_layout).setVisibility(View.VISIBLE);
            holder.getView(R.id.image2).setVisibility(View.GONE);
            // The remark row is shown and filled only when the role remark is non-empty.
            if (TextUtils.isEmpty(item.getRoleRemark())) {
                //隐藏备注栏
                holder.getView(R.id.ll_remark2).setVisibility(View.GONE);
            } else {
                //显示备注栏
                holder.getView(R.id.ll_remark2).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_remark2, item.getRoleRemark());
            }
            //加载图片
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getRolePhoto())
                    .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                    .into(((ImageView) holder.getView(R.id.img_user_photo2)));
            holder.setText(R.id.tv_name2, item.getRoleNickname());
            holder.setText(R.id.right_msg, contentFormatter.replaceWithEmoji(item.getContent()));
            if (item.isMsgSending()) {
                holder.getView(R.id.right_process).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.right_process).setVisibility(View.GONE);
            }
            if (item.isMsgLoss()) {
                holder.getView(R.id.right_loss_tip).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.right_loss_tip).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.left).setVisibility(View.VISIBLE);
            holder.getView(R.id.left_layout1).setVisibility(View.VISIBLE);
            holder.getView(R.id.image1).setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getRoleRemark())) {
                //隐藏备注栏
                holder.getView(R.id.ll_remark1).setVisibility(View.GONE);
            } else {
                //显示备注栏
                holder.getView(R.id.ll_remark1).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_remark1, item.getRoleRemark());
            }
            //加载图片
            Glide.with(mContext).load(BaseConstants.BASE_URL + item.getRolePhoto())
                    .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                    .into(((ImageView) holder.getView(R.id.img_user_photo1)));
            holder.setText(R.id.tv_name1, item.getRoleNickname());
            holder.setText(R.id.left_msg1, contentFormatter.replaceWithEmoji(item.getContent()));
        }
    }

    private void bindTipMessage(BaseViewHolder helper, WorldNewsMsgInfo item) {
        helper.getView(R.id.ll_other).setVisibility(View.VISIBLE);
        helper.setText(R.id.other, contentFormatter.replaceWithEmoji(item.getContent()));
        helper.setTextColor(R.id.other, mContext.getResources().getColor(R.color.blueDark));
    }

    /**
     * Narration is shown in ll_other with the bg_df_4 background and contentText color. It has its
     * own sending spinner and loss tip, which are driven by the same two message states as the
     * right-side role messages.
     */
    private void bindPangbaiMessage(BaseViewHolder holder, WorldNewsMsgInfo item) {
        holder.getView(R.id.ll_other).setBackground(mContext.getDrawable(R.drawable.bg_df_4));
        holder.getView(R.id.ll_other).setVisibility(View.VISIBLE);
        holder.setText(R.id.other, contentFormatter.replaceWithEmoji(item.getContent()));
        holder.setTextColor(R.id.other, mContext.getResources().getColor(R.color.contentText));
        if (item.isMsgSending()) {
            holder.getView(R.id.pangbai_process).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.pangbai_process).setVisibility(View.GONE);
        }
        if (item.isMsgLoss()) {
            holder.getView(R.id.pangbai_loss_tip).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.pangbai_loss_tip).setVisibility(View.GONE);
        }
    }

    /**
     * Always shown on the left, using the ll_img picture section instead of the text bubble. The
     * sender name is the fixed text "异主" rather than the item's nickname. The content goes into
     * random_tip, and the picture is loaded without resizeImageView.
     */
    private void bindRandomMessage(BaseViewHolder holder, WorldNewsMsgInfo item) {
        holder.getView(R.id.left).setVisibility(View.VISIBLE);
        holder.getView(R.id.right).setVisibility(View.GONE);
        holder.getView(R.id.ll_other).setVisibility(View.GONE);
        holder.getView(R.id.ll_img).setVisibility(View.VISIBLE);
        holder.getView(R.id.image1).setVisibility(View.VISIBLE);
        holder.getView(R.id.left_layout1).setVisibility(View.GONE);
        holder.setText(R.id.tv_name1,"异主");
        holder.setText(R.id.random_tip,item.getContent());
        Glide.with(mContext).load(BaseConstants.BASE_URL + item.getPic())
                 .crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7)
                 .into((ImageView) holder.getView(R.id.img));
        Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRolePhoto())
                .crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into(((ImageView) holder.getView(R.id.img_user_photo1)));
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldNewsMsgInfo item) {
        // Must run before any bind method, because the bind methods only switch on the sections
        // they need and rely on everything else already being hidden.
        hideAllViews(helper);
        // Dispatch by flag: 3 narration, 4 system, 5 random, 6 tip, 1, 2 and 12 role text, 9
        // picture, 11 other. Flag 7, and any value not listed such as 8, leaves every section
        // hidden, so the row shows nothing.
        if (item.getFlag() == 3) {
            bindPangbaiMessage(helper, item);
        } else if (item.getFlag() == 4) {
            bindSystemMessage(helper, item);
        } else if (item.getFlag() == 5) {
            bindRandomMessage(helper, item);
        } else if (item.getFlag() == 6) {
            bindTipMessage(helper, item);
        } else if (item.getFlag() == 1 || item.getFlag() == 2) {
            bindRoleMessage(helper, item);
        } else if (item.getFlag() == 7) {
            // flag 7 不显示内容
        } else if (item.getFlag() == 9) {
            bindPicMessage(helper, item);
        } else if (item.getFlag() == 11) {
            bindOtherMessage(helper, item);
        } else if (item.getFlag() == 12) {
            bindRoleMessage(helper, item);
        }
        // Registered on every row whatever its kind, including views that are hidden.
        // BaseQuickAdapter passes clicks on whichever of these views is visible to the host's
        // item-child-click listener.
        helper.addOnClickListener(R.id.img_user_photo1);
        helper.addOnClickListener(R.id.img_user_photo2);
        helper.addOnClickListener(R.id.right_layout);
        helper.addOnClickListener(R.id.left_layout1);
        helper.addOnClickListener(R.id.ll_other);
        helper.addOnClickListener(R.id.right_loss_tip);
        helper.addOnClickListener(R.id.pangbai_loss_tip);
    }
}
