/*
 * Fills WorldDetailDataFragment's recyclerView and refreshLayout fields from the inflated view,
 * and sets them to null again in unbind. After the first unbind the target is dropped, so a second
 * call throws.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldDetailDataFragment_ViewBinding implements Unbinder
{
  private WorldDetailDataFragment target;

  public WorldDetailDataFragment_ViewBinding(WorldDetailDataFragment target,
      View source)
  {
    this.target = target;

    // Looks each view up by id and casts it; the quoted field name is used in the error raised if
    // it is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind()
  {
    WorldDetailDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
