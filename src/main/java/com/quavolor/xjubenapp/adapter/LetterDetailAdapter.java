/*
 * Binds one message of a private-letter conversation. convert first hides every optional view and
 * defaults a missing flag to Normal. It then hands Normal and Invite messages to bindChatMessage
 * and Wallet messages to bindTipMessage; any other flag leaves the row blank. Chat messages sit
 * left or right depending on whether the sender is the logged-in user, and show either a text
 * bubble or a picture sized from its file name. Click listeners for bubbles, avatars, pictures and
 * loss tips are registered on every bind, so the host reacts through the adapter's child-click
 * callback.
 */
package com.quavolor.xjubenapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.enums.MessageType;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.LetterMsgInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LetterDetailAdapter extends BaseQuickAdapter<LetterMsgInfo,BaseViewHolder> {

    public LetterDetailAdapter(int layoutResId, List<LetterMsgInfo> data) {
        super(layoutResId,data);
    }

    /**
     * Resets every optional view to GONE so the binders only turn on what the current message
     * uses. Without this, a recycled row could keep the side, picture or spinner of an earlier
     * message.
     */
    private void hideAllViews(BaseViewHolder helper){
        helper.getView(R.id.left).setVisibility(View.GONE);
        helper.getView(R.id.right).setVisibility(View.GONE);
        helper.getView(R.id.ll_other).setVisibility(View.GONE);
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

    // The picture name carries its size; the longer side is scaled down to at most 500.
    private ImageView resizeImage(ImageView imageView,LetterMsgInfo iteLetterMsgInfom){
        // Height comes from part 1 and width from part 2 of the underscore-split name. The name
        // therefore needs at least three parts with integers in those places, or the indexing or
        // parseInt throws. Example: height 800 and width 400 give rate 500/800 = 0.625, so the
        // view becomes 250 wide by 500 high. A 300 by 200 picture keeps its size.
        int with = Integer.parseInt(iteLetterMsgInfom.getPic().split("_")[2]);
        int height = Integer.parseInt(iteLetterMsgInfom.getPic().split("_")[1]);

        if (with > 500 || height > 500) {
            float rate = 500.0f / (float) (height > with ? height : with);
            with = (int) (with * rate);
            height = (int) (height * rate);
        }

        // The view's existing layout params are changed and set back, so the view lays out at the
        // computed pixel size before Glide loads into it. The same view is returned so the call
        // can sit inside into().
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = with;
        layoutParams.height = height;

        imageView.setLayoutParams(layoutParams);

        return imageView;
    }

    /**
     * The sender side is chosen by comparing the message userid with the stored user's id, so the
     * message userid must be non-null. When a role name is present, it and the role photo replace
     * the account nickname and photo on either side. On each side, non-empty content shows a text
     * bubble and hides both pictures, while empty content shows only that side's picture, loaded
     * from getPic.
     */
    private void bindChatMessage(BaseViewHolder helper,LetterMsgInfo item){
        //绑定用户
        if(item.getUserid().equals(UserPrefs.getUser().getUserid())){
            helper.getView(R.id.left).setVisibility(View.GONE);
            helper.getView(R.id.right).setVisibility(View.VISIBLE);

            //是否获取到角色信息
            if(!TextUtils.isEmpty(item.getRoleName())){
                helper.setText(R.id.tv_name2,item.getRoleName());
                Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRolePhoto()).crossFade()
                        .placeholder(R.mipmap.default_header1)
                        .error(R.mipmap.default_header1)
                        .into((ImageView) helper.getView(R.id.img_user_photo2));

            }else {
                helper.setText(R.id.tv_name2,item.getNickname());
                Glide.with(mContext).load(BaseConstants.BASE_URL+item.getPhoto()).crossFade()
                        .placeholder(R.mipmap.default_header1)
                        .error(R.mipmap.default_header1)
                        .into((ImageView) helper.getView(R.id.img_user_photo2));
            }

            // Text and picture never show together. With text, the right bubble appears; without
            // it, image2 is sized by resizeImage and loaded with rounded corners.
            if(!TextUtils.isEmpty(item.getContent())){
                helper.setText(R.id.right_msg, ""+item.getContent());
                helper.getView(R.id.image2).setVisibility(View.GONE);
                helper.getView(R.id.image1).setVisibility(View.GONE);
                helper.getView(R.id.right_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.left_layout1).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.image2).setVisibility(View.VISIBLE);
                helper.getView(R.id.image1).setVisibility(View.GONE);
                helper.getView(R.id.right_layout).setVisibility(View.GONE);
                helper.getView(R.id.left_layout1).setVisibility(View.GONE);
                Glide.with(mContext).load(BaseConstants.BASE_URL+item.getPic())
                        .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade()
                        .placeholder(R.drawable.bg_f7)
                        .error(R.drawable.bg_f7)
                        .into(resizeImage(((ImageView) helper.getView(R.id.image2)),item));
            }

            // The sending spinner and loss tip belong only to the sender's side. The left branch
            // never touches them, so they stay as hideAllViews set them.
            if(item.isMsgSending()){
                helper.getView(R.id.right_process).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.right_process).setVisibility(View.GONE);
            }

            if(item.isMsgLoss()){
                helper.getView(R.id.right_loss_tip).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.right_loss_tip).setVisibility(View.GONE);
            }

        }else{
            // Mirrors the right side using the left-hand views tv_name1, img_user_photo1,
            // left_msg1 and image1.
            helper.getView(R.id.left).setVisibility(View.VISIBLE);
            helper.getView(R.id.right).setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.getRoleName())){
                Glide.with(mContext).load(BaseConstants.BASE_URL+item.getRolePhoto()).crossFade()
                        .placeholder(R.mipmap.default_header1)
                        .error(R.mipmap.default_header1)
                        .into((ImageView) helper.getView(R.id.img_user_photo1));
                helper.setText(R.id.tv_name1,item.getRoleName());
            }else{
                Glide.with(mContext).load(BaseConstants.BASE_URL+item.getPhoto()).crossFade()
                        .placeholder(R.mipmap.default_header1)
                        .error(R.mipmap.default_header1)
                        .into((ImageView) helper.getView(R.id.img_user_photo1));
                helper.setText(R.id.tv_name1,item.getNickname());
            }

            if(!TextUtils.isEmpty(item.getContent())){
                helper.setText(R.id.left_msg1, ""+item.getContent());
                helper.getView(R.id.image2).setVisibility(View.GONE);
                helper.getView(R.id.image1).setVisibility(View.GONE);
                helper.getView(R.id.right_layout).setVisibility(View.GONE);
                helper.getView(R.id.left_layout1).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.image2).setVisibility(View.GONE);
                helper.getView(R.id.image1).setVisibility(View.VISIBLE);
                helper.getView(R.id.right_layout).setVisibility(View.GONE);
                helper.getView(R.id.left_layout1).setVisibility(View.GONE);
                Glide.with(mContext).load(BaseConstants.BASE_URL+item.getPic())
                        .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransform(mContext)).crossFade()
                        .placeholder(R.drawable.bg_f7)
                        .error(R.drawable.bg_f7)
                        .into(resizeImage(((ImageView) helper.getView(R.id.image1)),item));
            }


        }
    }

    /**
     * Wallet notices use the centered ll_other strip with a bg_color_4 background and white text
     * instead of a chat bubble.
     */
    private void bindTipMessage(BaseViewHolder helper, LetterMsgInfo item){
        helper.getView(R.id.ll_other).setVisibility(View.VISIBLE);
        helper.setText(R.id.other, item.getContent());
        helper.getView(R.id.ll_other).setBackground(mContext.getDrawable(R.drawable.bg_color_4));
        helper.setTextColor(R.id.other,mContext.getResources().getColor(R.color.white));
    }

    @Override
    protected void convert(BaseViewHolder helper, LetterMsgInfo item) {

        //统一隐藏
        hideAllViews(helper);

        // A null flag is written back into the model as Normal, so the item itself changes and
        // later reads see Normal.
        if(item.getFlag() == null){
            item.setFlag(MessageType.Normal.getCode());
        }

        // Invite messages are drawn exactly like Normal chat messages.
        if(MessageType.Normal.getCode() == item.getFlag()||item.getFlag() ==MessageType.Invite.getCode()){
            bindChatMessage(helper,item);
        }else if(item.getFlag() ==MessageType.Wallet.getCode()){
            bindTipMessage(helper,item);
        }

        // Listeners are added even to views that may be hidden; clicks only arrive from visible
        // ones. This includes pangbai_loss_tip, which no branch here ever shows.
        helper.addOnClickListener(R.id.left_layout1);
        helper.addOnClickListener(R.id.img_user_photo1);
        helper.addOnClickListener(R.id.right_layout);
        helper.addOnClickListener(R.id.img_user_photo2);
        helper.addOnClickListener(R.id.right_loss_tip);
        helper.addOnClickListener(R.id.pangbai_loss_tip);
        helper.addOnClickListener(R.id.image1);
        helper.addOnClickListener(R.id.image2);
    }
}
