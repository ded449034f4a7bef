/*
 * Full-screen pager over image paths passed in the "imgList" extra; each page is a WebView loading
 * BaseConstants.BASE_URL plus the path. A tap on a page closes the screen. A long press offers a
 * delete option, but only to a user whose id matches either "masterUserId" or the owner id of the
 * "msgInfo" extra. Confirming sends that message to the server for deletion, and the screen closes
 * when the server reports success. initData must run after view binding because it sets the
 * adapter on viewPager.
 */
package com.quavolor.xjubenapp.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.github.chrisbanes.photoview.PhotoView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PicJuBenActivity extends BaseActivity{
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> imageUrls = new ArrayList<>();
    private int currentPosition;
    private WorldNewsMsgInfo msgInfo;
    /**
     * Overwritten in initData with the "masterUserId" extra before any long press can read it.
     */
    private String masterUserId = "0";

    private void initData(){
        masterUserId = getIntent().getStringExtra("masterUserId");
        imageUrls = getIntent().getStringArrayListExtra("imgList");
        msgInfo = (WorldNewsMsgInfo) getIntent().getSerializableExtra("msgInfo");

        ImagePagerAdapter adapter = new ImagePagerAdapter(imageUrls);

        viewPager.setAdapter(adapter);
        // currentPosition still holds its default 0 here, so the pager opens on the first image.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_ju_ben);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Pages are built from the list given at construction, and the adapter keeps that same
     * reference, so a null list yields zero pages.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<String> imageUrls;


        public ImagePagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(final Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged recreate every page instead of
            // keeping the existing ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            String url = imageUrls.get(position);

            PhotoView imageView = new PhotoView(PicJuBenActivity.this);
            WebView wv = new WebView(PicJuBenActivity.this);
            // Each path is appended to BASE_URL with no separator added, so stored paths must
            // already fit onto that base.
            wv.loadUrl(BaseConstants.BASE_URL + url);
            WebSettings webSettings = wv.getSettings();
            // A wide viewport with overview mode lets the page lay out at its own width and then
            // zoom out to fit the screen, so a large image is shown whole.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            container.addView(wv);

            wv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            wv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showFunc();
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

            // The WebView itself is the page key; isViewFromObject compares against it and
            // destroyItem removes it.
            return wv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void showFunc(){
        if ( UserPrefs.getUser() == null ){
            return;
        }
        // 显示删除按钮 只有自己是创建者或者自己上传的图片才可以删除
        if ( UserPrefs.getUser().getUserid().equals(masterUserId) ||
                UserPrefs.getUser().getUserid().equals(msgInfo.getUserid())) {
            // 显示底部弹窗
        } else {
            return;
        }

        OneItemDialog dialog = new OneItemDialog();
        dialog.show(this, "删除");
        dialog.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                toDel();
            }
        });
    }

    public void toDel(){
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        // The create time is set to null on the message object before it is serialised to JSON for
        // the delete request.
        msgInfo.setCreateTime(null);

        String jsonData = new Gson().toJson(msgInfo);
        RequestBody body = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), jsonData);
        retrofit.create(WorldApi.class).delMsg(body).enqueue(new retrofit2.Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                // The server's message is shown whether or not deletion succeeded; only success
                // closes the screen, and a null body shows nothing.
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

}
