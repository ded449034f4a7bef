package com.quavolor.xjubenapp.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

/**
 * ButterKnife Unbinder for CreateRecordAdapter$HeaderViewHolder: the constructor looks up
 * img_user_photo1 in the source view as a CircleImageView, and unbind refuses any call made while
 * target is null.
 */
public class CreateRecordAdapter$HeaderViewHolder_ViewBinding implements Unbinder{
private CreateRecordAdapter$HeaderViewHolder target;

public CreateRecordAdapter$HeaderViewHolder_ViewBinding( CreateRecordAdapter$HeaderViewHolder target,View source){
        // Throws an exception naming imgUserPhoto1 if the id is missing or not a CircleImageView.
        CircleImageView imgUserPhoto1=Utils.findRequiredViewAsType(source,R.id.img_user_photo1,"field 'imgUserPhoto1'",CircleImageView.class);
        throw null;
        }

@Override
public void unbind(){
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        throw null;
        }
        }
