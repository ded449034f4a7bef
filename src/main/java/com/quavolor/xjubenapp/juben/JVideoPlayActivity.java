/*
 * Plays one video. onCreate inflates the layout, binds the views and then calls initVideo.
 * initVideo reads a serialized JVideoInfo from the launching intent and passes its path and title
 * to the JzvdStd player. Back presses go to the player first, and pausing the activity releases
 * every player.
 */
package com.quavolor.xjubenapp.juben;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.JVideoInfo;

/**
 * 播放 视频
 */
public class JVideoPlayActivity extends AppCompatActivity {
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
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;


    private JVideoInfo videoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jvideo_play);
        ButterKnife.bind(this);

        initVideo();
    }

    public void initVideo() {
        // Precondition: the intent must carry a JVideoInfo under the key "video". If the extra is
        // missing, this yields null and the next line throws NullPointerException.
        videoInfo = (JVideoInfo) getIntent().getSerializableExtra("video");
        tvHomeTitle.setText(videoInfo.getTitle());
        jzVideo.setUp(videoInfo.getvPath(),
                videoInfo.getTitle());
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player itself handled the press, for example by
        // leaving fullscreen. In that case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player each time the activity goes to the background, so
        // playback does not continue off screen.
        Jzvd.releaseAllVideos();
    }
}
