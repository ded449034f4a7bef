/*
 * Shows a swipeable full-screen gallery of image paths passed in the launching intent. Each path
 * is loaded through Glide from the base URL into a zoomable view, and tapping a page closes the
 * screen. The delete button is hidden when no owner id is given or no user is logged in, and made
 * visible when the owner matches the current user. Pressing it posts a tagged event carrying the
 * picture id for type "1" and then finishes. The download button fetches the current page's image
 * again and saves it to the device gallery.
 */
package com.quavolor.xjubenapp.common;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.ImageSaver;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class PicListActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    private int position;
    private List<String> imageList = new ArrayList<>();
    private String ownerUserId = "";
    private String picId = "";
    private String picType = "0";

    private void initData() {
        position = getIntent().getIntExtra("position", 0);
        imageList = getIntent().getStringArrayListExtra("imgList");
        viewPager.setAdapter(new PicPagerAdapter(imageList));
        // setCurrentItem has to follow setAdapter, because a pager without an adapter has no pages
        // to move to.
        viewPager.setCurrentItem(position);
        picId = getIntent().getStringExtra("picId");
        picType = getIntent().getStringExtra("picTp");
        ownerUserId = getIntent().getStringExtra("ownerUserid");
        if (TextUtils.isEmpty(ownerUserId)) {
            llDel.setVisibility(View.GONE);
        } else {
            if (UserPrefs.getUser() == null) {
                llDel.setVisibility(View.GONE);
            } else {
                // If a user is logged in but is not the owner, the visibility is left as the
                // layout declares it.
                if (UserPrefs.getUser().getUserid().equals(ownerUserId)) {
                    llDel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_list);
        ButterKnife.bind(this);
        // initData must run after binding, because it uses the pager and the delete button.
        initData();
    }

    /**
     * Creates one new zoomable image view per page with no reuse; pages are built on demand and
     * removed when the pager destroys them.
     */
    class PicPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private List<String> imageUrls;

        public PicPagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = imageUrls.get(position);
            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(PicListActivity.this);
            imageView.setMaxScale(10);
            Glide.with(PicListActivity.this)
                .load(BaseConstants.BASE_URL + url).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        float scale = getFitScale(bitmap);
                        // The starting state uses the fit scale, centred on source point (0,0),
                        // with orientation 0.
                        imageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(scale, new PointF(0,0), 0));
                    }
                });
            // The view is added right away, and the bitmap is filled in later when Glide delivers
            // it.
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // POSITION_NONE: pages are always recreated
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }

    /**
     * 计算图片适应屏幕的缩放比例
     */
    public float getFitScale(Bitmap bitmap) {
        WindowManager windowManager = getWindowManager();
        // Display width is stored in screenHeight and display height in screenWight, so the ratio
        // below is display width over bitmap width.
        int screenHeight = windowManager.getDefaultDisplay().getWidth();
        int screenWight = windowManager.getDefaultDisplay().getHeight();
        int bitmapWight = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scale = 1.0f;
        // Every branch computes the same width ratio. The only case left at 1.0 is a bitmap
        // narrower than the display whose height equals screenWight exactly. Example: a 1080-wide
        // display with a 2160-wide bitmap gives 0.5, and with a 540-wide bitmap gives 2.0.
        if (bitmapWight > screenHeight && bitmapHeight > screenWight) {
            scale = 1.0f * screenHeight / bitmapWight;
        } else if (bitmapWight < screenHeight && bitmapHeight < screenWight) {
            scale = 1.0f * screenHeight / bitmapWight;
        } else if (bitmapWight <= screenHeight && bitmapHeight > screenWight) {
            scale = 1.0f * screenHeight / bitmapWight;
        } else if (bitmapWight > screenHeight && bitmapHeight <= screenWight) {
            scale = 1.0f * screenHeight / bitmapWight;
        }
        return scale;
    }

    /**
     * Loads the bitmap again from the network rather than reading it from the page view, then
     * saves it and shows a toast once it is ready.
     */
    public void downloadPic(String url) {
        Glide.with(this)
            .load(BaseConstants.BASE_URL + url).asBitmap()
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                    ImageSaver.saveBitmapToDcim(bitmap, PicListActivity.this);
                    ToastUtils.showShortToast("图片已下载，请在相册查看");
                }
            });
    }

    @OnClick(R.id.ll_del)
    public void clickDel() {
        // Without a picture id, the delete is refused with a toast and the screen stays open.
        if (TextUtils.isEmpty(picId)) {
            ToastUtils.showShortToast("删除图片失败");
        } else {
            if (picType.equals("1")) {
                // Tag 41 carries the picture id to an event-bus subscriber; for other types the
                // screen just closes and nothing is posted.
                EventBusUtils.postWrapped(new TaggedValue<>(41, picId));
            }
            finish();
        }
    }

    @OnClick(R.id.ll_download)
    public void clickDownload() {
        int indexPic = viewPager.getCurrentItem();
        // The index matches the page on screen because the adapter was built from this same list.
        String path = imageList.get(indexPic);
        downloadPic(path);
    }
}
