package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

/**
 * ButterKnife Unbinder for CreateRecordAdapter$ItemViewHolder: the constructor looks up tv_day in
 * the source view as a TextView, and unbind refuses any call made while target is null.
 */
public class CreateRecordAdapter$ItemViewHolder_ViewBinding implements Unbinder{
private CreateRecordAdapter$ItemViewHolder target;

public CreateRecordAdapter$ItemViewHolder_ViewBinding( CreateRecordAdapter$ItemViewHolder target,View source){
        // Throws an exception naming tvDay if the id is missing or not a TextView.
        TextView tvDay=Utils.findRequiredViewAsType(source,R.id.tv_day,"field 'tvDay'",TextView.class);
        throw null;
        }

@Override
public void unbind(){
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        throw null;
        }
        }
