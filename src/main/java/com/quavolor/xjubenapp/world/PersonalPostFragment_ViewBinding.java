/*
 * Binds the fragment's recyclerView and refreshLayout fields by id from the inflated root view,
 * and sets both to null on unbind. Because the first unbind clears the target reference, a second
 * unbind throws IllegalStateException.
 */
package com.quavolor.xjubenapp.world;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class PersonalPostFragment_ViewBinding implements Unbinder {
    private PersonalPostFragment target;

    public PersonalPostFragment_ViewBinding(PersonalPostFragment target, View source) {
        this.target = target;
        // The description strings name each field, so that a missing view or a view of the wrong
        // type can be reported against the right field.
        target.recyclerView = Utils.findRequiredViewAsType(source,R.id.recycler_view,"field 'recyclerView'",RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.refresh_layout,"field 'refreshLayout'",SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PersonalPostFragment target = this.target;
        if (target == null)
            throw  new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
