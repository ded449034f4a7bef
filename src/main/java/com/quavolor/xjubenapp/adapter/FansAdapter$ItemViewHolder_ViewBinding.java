/*
 * Wires the three @BindView fields of FansAdapter.ItemViewHolder. ButterKnife.bind in the holder's
 * constructor reaches this class by its name. The constructor stores the target and fills each
 * field from the source view, and unbind nulls them so the holder drops its view references.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class FansAdapter$ItemViewHolder_ViewBinding implements Unbinder{
private FansAdapter.ItemViewHolder target;

public FansAdapter$ItemViewHolder_ViewBinding(final FansAdapter.ItemViewHolder target,final View source){
        this.target=target;

        target.imgUserPhoto=Utils.findRequiredViewAsType(source,R.id.img_user_photo,"field 'imgUserPhoto'",CircleImageView.class);
        target.tvNickname=Utils.findRequiredViewAsType(source,R.id.tv_nickname,"field 'tvNickname'",TextView.class);
        target.ivHeart=Utils.findRequiredViewAsType(source,R.id.iv_heart,"field 'ivHeart'",ImageView.class);
        }

@Override
public void unbind(){
        final FansAdapter.ItemViewHolder target=this.target;
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any second unbind throw.
        this.target=null;

        target.imgUserPhoto=null;
        target.tvNickname=null;
        target.ivHeart=null;
        }
        }
