/*
 * Shows a four-column grid of names returned by the server and copies a tapped name to the system
 * clipboard. The language and sex buttons only record nameType and sex and restyle themselves. A
 * request is sent only from load, which runs once in onCreate, from the right title text, and from
 * find after it stores the trimmed search text. Each request posts the current nameType, sex and
 * searchName as JSON. On success it replaces the contents of the list the adapter shares.
 */
package com.quavolor.xjubenapp.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.NameAdapter;
import com.quavolor.xjubenapp.api.WorksApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.NameInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NameActivity extends BaseActivity {
  @BindView(R.id.iv_left)
  ImageView ivLeft;

  @BindView(R.id.ll_back)
  LinearLayout llBack;

  @BindView(R.id.tv_home_title)
  TextView tvHomeTitle;

  @BindView(R.id.tv_home_title_right)
  TextView tvHomeTitleRight;

  @BindView(R.id.ll_title_text_right)
  LinearLayout llTitleTextRight;

  @BindView(R.id.iv_home_right)
  ImageView ivHomeRight;

  @BindView(R.id.ll_title_right)
  LinearLayout llTitleRight;

  @BindView(R.id.rl_nav_title)
  RelativeLayout rlNavTitle;

  @BindView(R.id.et_chapter_title)
  EditText etChapterTitle;

  @BindView(R.id.ll_chapter_find)
  LinearLayout llChapterFind;

  @BindView(R.id.btn_name_chinese)
  Button btnNameChinese;

  @BindView(R.id.btn_name_english)
  Button btnNameEnglish;

  @BindView(R.id.btn_name_japanese)
  Button btnNameJapanese;

  @BindView(R.id.btn_name_male)
  Button btnNameMale;

  @BindView(R.id.btn_name_female)
  Button btnNameFemale;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  private LoadingDialog loadingDialog;

  private ClipboardManager clipboardManager;

  private ClipData clipData;

  private NameAdapter nameAdapter;

  /**
   * 0 after setMale (the default), 1 after setFemale; sent unchanged in each request body.
   */
  private int sex = 0;

  /**
   * 0, 1 or 2 as set by setChinese, setEn and setJapan; 0 by default.
   */
  private int nameType = 0;

  /**
   * Null until find succeeds, then reused by every later load, including the refresh text, until
   * another search replaces it. org.json removes a key whose put value is null, so requests made
   * before any search carry no name field.
   */
  private String searchName;

  /**
   * The same list instance is given to NameAdapter, so responses must change it in place rather
   * than replace it.
   */
  private List<NameInfo> nameList = new ArrayList<>();

  private void onItemClick(NameInfo name) {
    copyName(name);
  }

  /**
   * Requires initViews to have set clipboardManager; the name is stored as plain text under a
   * fixed label and confirmed with a short toast.
   */
  public void copyName(NameInfo name) {
    clipData = ClipData.newPlainText("复制", name.getName());
    // 将ClipData内容放到系统剪贴板里。
    clipboardManager.setPrimaryClip(clipData);
    ToastUtils.showShortToast("名称已复制");
  }

  public void initViews() {
    // Four spans, vertical. The GridLayoutManager is held as its LinearLayoutManager supertype,
    // and setOrientation(1) sets VERTICAL again.
    LinearLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
    manager.setOrientation(1);
    recyclerView.setLayoutManager(manager);
    nameAdapter = new NameAdapter(this, nameList);
    recyclerView.setAdapter(nameAdapter);

    tvHomeTitle.setText("随机起名");
    llTitleTextRight.setVisibility(View.VISIBLE);
    tvHomeTitleRight.setText("换一批");
    loadingDialog = new LoadingDialog(this);
    // The starting highlights match the defaults nameType 0 and sex 0.
    btnNameChinese.setBackgroundResource(R.drawable.btn_select);
    btnNameMale.setBackgroundResource(R.drawable.btn_select);
    loadingDialog = new LoadingDialog(this);
    clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    // Taps on a grid item go through onItemClick to copyName.
    nameAdapter.setOnNameClickListener(((name) -> onItemClick(name)));
  }

  @OnClick
  public void back() {
    finish();
  }

  @OnClick
  public void find() {
    // Empty or whitespace-only input shows a toast and leaves the previous searchName unchanged.
    if (TextUtils.isEmpty(etChapterTitle.getText().toString().trim())) {
      ToastUtils.showShortToast("请先输入检索姓名");
      return;
    }
    searchName = etChapterTitle.getText().toString().trim();
    load();
  }

  @OnClick
  public void load() {
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("nameType", nameType);
      jsonObject.put("sex", sex);
      jsonObject.put("name", searchName);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody body = RequestBody
      .create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    WorksApi service = retrofit.create(WorksApi.class);
    Call<BaseResponse<List<NameInfo>>> call = service.getName(body);
    // Retrofit on Android delivers these callbacks on the main thread, so the dialog and adapter
    // can be touched directly.
    call.enqueue(new Callback<BaseResponse<List<NameInfo>>>() {
      @Override
      public void onResponse(Call<BaseResponse<List<NameInfo>>> call,
                             Response<BaseResponse<List<NameInfo>>> response) {
        if (loadingDialog != null) {
          loadingDialog.dismiss();
        }
        // body() is null for non-2xx responses; then only the dialog is dismissed and nothing else
        // changes.
        BaseResponse<List<NameInfo>> res = response.body();
        if (res != null) {
          if (res.isOk()) {
            // Clearing and refilling keeps the adapter's list reference; notifyDataSetChanged
            // redraws the whole grid.
            nameList.clear();
            nameList.addAll(res.getData());
            nameAdapter.notifyDataSetChanged();
          } else {
            ToastUtils.showShortToast(res.getMsg());
          }
        }
      }

      @Override
      public void onFailure(Call<BaseResponse<List<NameInfo>>> call, Throwable t) {
        // A failure only closes the dialog: the previous names stay visible and no message is
        // shown.
        if (loadingDialog != null) {
          loadingDialog.dismiss();
        }
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Order matters: the layout must exist before ButterKnife.bind, bound fields before initViews,
    // and loadingDialog and nameAdapter before load.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_name);
    ButterKnife.bind(this);
    initViews();
    load();
  }

  /**
   * Only restyles the language buttons and records the type; the grid changes at the next load.
   */
  @OnClick
  public void setChinese() {
    btnNameChinese.setBackgroundResource(R.drawable.btn_select);
    btnNameEnglish.setBackgroundResource(R.drawable.btn_unselect);
    btnNameJapanese.setBackgroundResource(R.drawable.btn_unselect);
    nameType = 0;
  }

  @OnClick
  public void setEn() {
    btnNameChinese.setBackgroundResource(R.drawable.btn_unselect);
    btnNameEnglish.setBackgroundResource(R.drawable.btn_select);
    btnNameJapanese.setBackgroundResource(R.drawable.btn_unselect);
    nameType = 1;
  }

  @OnClick
  public void setFemale() {
    btnNameMale.setBackgroundResource(R.drawable.btn_unselect);
    btnNameFemale.setBackgroundResource(R.drawable.btn_select);
    sex = 1;
  }

  @OnClick
  public void setJapan() {
    btnNameChinese.setBackgroundResource(R.drawable.btn_unselect);
    btnNameEnglish.setBackgroundResource(R.drawable.btn_unselect);
    btnNameJapanese.setBackgroundResource(R.drawable.btn_select);
    nameType = 2;
  }

  @OnClick
  public void setMale() {
    btnNameMale.setBackgroundResource(R.drawable.btn_select);
    btnNameFemale.setBackgroundResource(R.drawable.btn_unselect);
    sex = 0;
  }
}
