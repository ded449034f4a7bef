package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * ButterKnife Unbinder for ContentAdapter$ItemViewHolder: the constructor looks up tv_name in the
 * source view as a TextView, and unbind refuses any call made while target is null.
 */
public class ContentAdapter$ItemViewHolder_ViewBinding implements Unbinder{
private ContentAdapter$ItemViewHolder target;

public ContentAdapter$ItemViewHolder_ViewBinding( ContentAdapter$ItemViewHolder target,View source){
        // Throws an exception naming tvName if the id is missing or not a TextView.
        TextView tvName=Utils.findRequiredViewAsType(source,R.id.tv_name,"field 'tvName'",TextView.class);
        throw null;
        }

@Override
public void unbind(){
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        throw null;
        }
        }
