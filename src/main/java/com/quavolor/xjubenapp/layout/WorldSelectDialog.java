/*
 * Dialog listing tags in a vertical RecyclerView from which the user picks one, plus a close row.
 * onCreate sets dialog_world_select and runs initViews, which creates the TagAdapter over tagList
 * and routes item taps to the TagSelectListener. setTags refills that same list in place and
 * notifies the adapter. It therefore needs the adapter from initViews and must follow show().
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.TagAdapter;
import com.quavolor.xjubenapp.model.TagJuBenInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorldSelectDialog extends Dialog {
  RecyclerView recyclerView;
  RelativeLayout closeLayout;

  /**
   * Created once and never reassigned; the adapter is built over this object, which is why setTags
   * changes its contents rather than replacing it.
   */
  private List<TagJuBenInfo> tagList = new ArrayList<>();
  private Context context;
  private TagAdapter adapter;
  private TagSelectListener itemClickListener;

  public WorldSelectDialog(Context context) {
    super(context, R.style.dialog);
    this.context = context;
  }

  public void initViews() {
    this.recyclerView = findViewById(R.id.recycler_view);

    LinearLayoutManager manager = new LinearLayoutManager(this.context);
    this.recyclerView.setLayoutManager(manager);

    this.adapter = new TagAdapter(R.layout.item_topic, this.tagList);
    this.recyclerView.setAdapter(this.adapter);
    this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // pos indexes tagList directly. itemClickListener has no null check, so it must be set
        // before any tap.
        TagJuBenInfo tagJuBenInfo = tagList.get(pos);
        itemClickListener.onTagSelected(tagJuBenInfo);
      }
    });

    this.closeLayout = findViewById(R.id.rl_close);
    this.closeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WorldSelectDialog.this.dismiss();
      }
    });
  }

  /**
   * tags must be non-null. If the same list already held here is passed in, clear empties it
   * before addAll, leaving no tags.
   */
  public void setTags(List<TagJuBenInfo> tags) {
    this.tagList.clear();
    this.tagList.addAll(tags);
    this.adapter.notifyDataSetChanged();
  }

  public void setItemClickListener(TagSelectListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_world_select);
    this.initViews();
  }

  public interface TagSelectListener {
    void onTagSelected(TagJuBenInfo tagJuBenInfo);
  }
}
