/*
 * Lets the user edit the text content of one CityCosInfo that arrives in the launching Intent, and
 * posts the new text to the server. onCreate inflates the layout, binds the views and then calls
 * initData to fill the editor from the extra, so the extra must be present before the screen
 * shows. Tapping the save container sends a JSON body with the item's aid and the edited content
 * through ActionCosApi. The server's message is shown as a toast, and the screen closes only when
 * the reply reports success. A network failure shows a toast and records the error text in
 * WenziPrefs.
 */
package com.quavolor.xjubenapp.actioncos;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionCosEditActivity extends BaseActivity {

  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_save)
  ImageView ivSave;
  @BindView(R.id.rl_nav_title)
  RelativeLayout rlNavTitle;
  @BindView(R.id.llnav)
  LinearLayout llnav;
  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.ll_right3)
  LinearLayout llRight3;
  @BindView(R.id.ll_back)
  LinearLayout llBack;
  /**
   * Read from the "cityCosInfo" Serializable extra in initData. save reads its aid, so it must be
   * set before any save click.
   */
  private CityCosInfo cityCosInfo;
  private String TAG = ActionCosEditActivity.class.getSimpleName();

  public void initData() {
    tvTitle.setText("编辑");
    // Callers must put a CityCosInfo under the "cityCosInfo" key, because its content is read
    // straight away on the next line.
    cityCosInfo = (CityCosInfo) getIntent().getSerializableExtra("cityCosInfo");
    etContent.setText(cityCosInfo.getContent());
  }

  @OnClick(R.id.ll_back)
  public void back() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_action_cos_edit);

    // Binding has to run after setContentView and before initData, which writes to tvTitle and
    // etContent.
    ButterKnife.bind(this);
    initData();
  }

  @OnClick(R.id.ll_right3)
  public void save() {
    // An empty editor sends nothing and shows no message.
    if (TextUtils.isEmpty(etContent.getText().toString())) return;
    // The progress dialog is shown only if it is not already visible, so it is not opened twice.
    if (!appHelper.isShowing()) {
      appHelper.setMessage("正在处理");
      appHelper.show();
    }

    Map<String, Object> params = new HashMap<>();
    params.put("aid", cityCosInfo.getAid());
    params.put("content", etContent.getText().toString());

    // The map is serialized with Gson into a JSON object with keys aid and content, and it is sent
    // as an application/json body.
    RequestBody requestBody =
        RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    ActionCosApi userApi = retrofit.create(ActionCosApi.class);
    userApi
        .saveContent(requestBody)
        .enqueue(
            new Callback<BaseResponse<String>>() {
              @Override
              public void onResponse(
                  Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                  appHelper.dismiss();
                }
                // body() is null when the response is not successful. In that case the dialog
                // closes, no toast appears and the screen stays open.
                BaseResponse<String> result = response.body();
                if (result != null) {
                  ToastUtils.showShortToast(result.getMsg());
                  // The screen finishes only on an OK result. Otherwise the user stays in the
                  // editor with the server's message shown.
                  if (result.isOk()) {
                    finish();
                  }
                }
              }

              @Override
              public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                  appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // The failure is recorded under the isErrorSend and errorInfo keys, with the error
                // text prefixed by this class's simple name and a colon.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
              }
            });
  }
}
