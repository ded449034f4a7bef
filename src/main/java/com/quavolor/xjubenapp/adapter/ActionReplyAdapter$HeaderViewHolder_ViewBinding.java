/*
 * ButterKnife Unbinder for ActionReplyAdapter$HeaderViewHolder: the constructor looks up
 * img_user_photo in the source view as a CircleImageView, and unbind refuses any call made while
 * target is null.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class ActionReplyAdapter$HeaderViewHolder_ViewBinding implements Unbinder{
private ActionReplyAdapter$HeaderViewHolder target;

public ActionReplyAdapter$HeaderViewHolder_ViewBinding( ActionReplyAdapter$HeaderViewHolder target,View source){
        // Throws an exception naming imgUserPhoto if the id is missing or the view is not a
        // CircleImageView.
        CircleImageView imgUserPhoto=Utils.findRequiredViewAsType(source,R.id.img_user_photo,"field 'imgUserPhoto'",CircleImageView.class);
        throw null;
        }

@Override
public void unbind(){
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        throw null;
        }
        }
