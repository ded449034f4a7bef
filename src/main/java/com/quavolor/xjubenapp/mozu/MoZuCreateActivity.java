/*
 * Shows and saves one module entry, which has a title and a body text. onCreate binds the views,
 * reads two serializable intent extras and, when an existing entry was passed in, fetches its
 * detail to fill the two text fields. Tapping the right nav area checks the trimmed text and then
 * posts a save request that carries the entry id, which is null for a new entry, together with the
 * parent works id. Both requests share the appHelper progress dialog, which is shown only when it
 * is not already showing and is dismissed in every callback.
 */
package com.quavolor.xjubenapp.mozu;

import android.os.Bundle;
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
import com.quavolor.xjubenapp.api.MoZuApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MoZu;
import com.quavolor.xjubenapp.model.MoZuWorks;
import com.quavolor.xjubenapp.model.mz.MZSaveDTO;
import com.quavolor.xjubenapp.tools.ToastUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoZuCreateActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.et_title1)
    EditText etTitle1;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Parent works, read from the "moZuWorks" extra; its id is sent as wid with every save.
     */
    private MoZuWorks moZuWorks;
    /**
     * Null means a new entry; it is first set from the "mozu" extra and then replaced by the
     * detail response and by any save response that carries data.
     */
    private MoZu moZu;      //模组

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Writes to bound views, so it must run after ButterKnife.bind, and it must run before
     * loadMoZuDetail, which reads moZu.
     */
    public void initData() {
        title.setText("模组");
        right.setText("保存");
        moZuWorks = (MoZuWorks) getIntent().getSerializableExtra("moZuWorks");
        moZu = (MoZu) getIntent().getSerializableExtra("mozu");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mo_zu_create);
        ButterKnife.bind(this);
        initData();
        loadMoZuDetail();
    }

    // 模组详情
    private void loadMoZuDetail() {
        // With no entry passed in, no request is made and both fields stay empty for a new entry.
        if (moZu == null) {
            return;
        }
        Map map = new HashMap<>();
        map.put("id", moZu.getId());
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // Gson turns the map into a JSON body holding only the entry id.
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        MoZuApi mozuApi = retrofit.create(MoZuApi.class);
        mozuApi.getMoZuDetail(params).enqueue(new Callback<BaseResponse<MoZu>>() {
            @Override
            public void onFailure(Call<BaseResponse<MoZu>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
            }

            @Override
            public void onResponse(Call<BaseResponse<MoZu>> call, Response<BaseResponse<MoZu>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<MoZu> body = response.body();
                // A null body or null data leaves the fields as they are and shows no message.
                if (body != null && body.getData() != null) {
                    moZu = body.getData();
                    etTitle1.setText(moZu.getTitle());
                    etContent.setText(moZu.getContent());
                }
            }
        });
    }

    @OnClick(R.id.ll_right)
    public void toSave() {
        // 判断 内容是否为空 和 内容是否超长
        if (etTitle1.getText().toString().trim().length() == 0
                || etContent.getText().toString().trim().length() == 0) {
            ToastUtils.showShortToast("内容不能为空");
            return;
        }
        // The limits apply to the trimmed String.length(), so a 31-character title is rejected and
        // a 30-character one passes; only the first failing check shows a toast.
        if (etContent.getText().toString().trim().length() > 5000) {
            ToastUtils.showShortToast("正文字数不能大于5000字");
            return;
        }
        if (etTitle1.getText().toString().trim().length() > 30) {
            ToastUtils.showShortToast("标题字数不能大于30字");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        MZSaveDTO mzSaveDTO = new MZSaveDTO();
        if (moZu == null) {//新建模组
            // Gson by default leaves null fields out of the JSON, so a new entry is sent with no
            // id at all.
            mzSaveDTO.setId(null);
        } else {
            mzSaveDTO.setId(moZu.getId());
        }
        mzSaveDTO.setWid(moZuWorks.getId());
        mzSaveDTO.setTitle(etTitle1.getText().toString().trim());
        mzSaveDTO.setContent(etContent.getText().toString().trim());
        // The trimmed text is sent, which is the same text the length checks measured.
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(mzSaveDTO));
        MoZuApi mozuApi = retrofit.create(MoZuApi.class);
        mozuApi.saveMoZu(params).enqueue(new Callback<BaseResponse<MoZu>>() {
            @Override
            public void onFailure(Call<BaseResponse<MoZu>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
            }

            @Override
            public void onResponse(Call<BaseResponse<MoZu>> call, Response<BaseResponse<MoZu>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<MoZu> body = response.body();
                if (body != null) {
                    // The server message is shown whether or not the save succeeded.
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.getData() != null) {
                        // Keeping the returned entry means a second tap on save sends its id and
                        // updates it instead of creating another.
                        moZu = body.getData();
                    }
                }
            }
        });
    }


}
