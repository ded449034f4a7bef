/*
 * Edits one chapter of a world through a title field and a body field, with a save action and, for
 * an existing chapter, a delete action. initData reads the world and an optional chapter from the
 * launching Intent. Whether a chapter was passed decides three things: whether the fields are
 * prefilled, whether delete is visible, and whether the save request carries a cid. Save and
 * delete both post JSON, show a progress dialog until the reply arrives, and close the screen when
 * the server reports success.
 */
package com.quavolor.xjubenapp.newworld;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldChapterInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorldChapterAddActivity extends BaseActivity {
    @BindView(R.id.iv_left) ImageView ivLeft;
    @BindView(R.id.ll_back) LinearLayout llBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_func) ImageView ivFunc;
    @BindView(R.id.ll_right1) LinearLayout llRight1;
    @BindView(R.id.iv_save) ImageView ivSave;
    @BindView(R.id.ll_right2) LinearLayout llRight2;
    @BindView(R.id.rl_nav_title) RelativeLayout rlNavTitle;
    @BindView(R.id.et_news_title) EditText etNewsTitle;
    @BindView(R.id.et_content) EditText etContent;

    /**
     * Must be present in the Intent, because toSaveChapter reads its wid and worldName.
     */
    private WorldInfo worldInfo;
    /**
     * A null value means a new chapter is being written; a non-null value is the chapter being
     * edited.
     */
    private WorldChapterInfo chapterInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_chapter_add);
        ButterKnife.bind(this);
        initData();
    }

    public void initData(){
        tvTitle.setText("编辑");
        worldInfo= (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        chapterInfo= (WorldChapterInfo) getIntent().getSerializableExtra("chapterInfo");
        if (chapterInfo!=null){
            etNewsTitle.setText(chapterInfo.getTitle());
            etContent.setText(chapterInfo.getContent());
            // Delete is offered only for an existing chapter, so toDelChapter can read
            // chapterInfo's cid.
            llRight1.setVisibility(View.VISIBLE);
        }else{
            llRight1.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.ll_right1)
    public void toDelChapter(){
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String,Object> params=new HashMap<>();
        params.put("userid", UserPrefs.getUser().getUserid());
        params.put("cid",chapterInfo.getCid());

        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        retrofit.create(WorldApi.class)
                .delChapter(requestParams)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper!=null){
                            appHelper.dismiss();
                        }
                        BaseResponse<String> result=response.body();
                        if (result!=null){
                            ToastUtils.showShortToast(result.getMsg());
                            if (result.isOk()){
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper!=null){
                            appHelper.dismiss();
                        }
                    }
                });
    }

    @OnClick(R.id.ll_right2)
    public void toSaveChapter(){
        // Checks run in this order, on trimmed text, and stop at the first failure. The body must
        // be 20 to 5000 characters long, and the title 1 to 20. For example, a 19-character body
        // is rejected at the second check, before the title is looked at.
        if (etContent.getText().toString().trim().length()>5000){
            ToastUtils.showShortToast("正文字数不能大于5000字");
            return;
        }
        if (etContent.getText().toString().trim().length()<20){
            ToastUtils.showShortToast("正文字数不能少于20字");
            return;
        }
        if (etNewsTitle.getText().toString().trim().length()>20){
            ToastUtils.showShortToast("标题不能大于20字");
            return;
        }
        // Because the text is trimmed, a title made only of spaces passes the length check and is
        // caught here.
        if (TextUtils.isEmpty(etNewsTitle.getText().toString().trim())){
            ToastUtils.showShortToast("请先输入标题");
            return;
        }
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // The whole WorldChapterInfo is serialized by Gson as the request body. Title and content
        // are the trimmed strings that were validated.
        WorldChapterInfo info=new WorldChapterInfo();
        info.setContent(etContent.getText().toString().trim());
        info.setTitle(etNewsTitle.getText().toString().trim());
        info.setUserid(UserPrefs.getUser().getUserid());
        info.setWid(worldInfo.getWid());
        info.setWorldName(worldInfo.getWorldName());
        // cid is set only when an existing chapter is being edited. A new chapter is sent without
        // one.
        if (chapterInfo!=null){
            info.setCid(chapterInfo.getCid());
        }
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(info));
        retrofit.create(WorldApi.class).
                saveChapter(requestParams)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (appHelper!=null){
                            appHelper.dismiss();
                        }
                        BaseResponse<String> result=response.body();
                        if (result!=null){
                            if (result.isOk()){
                                finish();
                            }
                            ToastUtils.showShortToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (appHelper!=null){
                            appHelper.dismiss();
                        }
                        // Unlike the delete call, a failed save shows a generic error toast.
                        ToastUtils.showShortToast("似乎出了点问题");
                    }
                });
    }
}
