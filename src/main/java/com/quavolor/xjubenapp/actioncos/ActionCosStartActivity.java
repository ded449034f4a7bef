/*
 * Shows one CityCosInfo record passed in through the Intent and lets the viewer act on it through
 * the start, NPC-start, top, delete and audit endpoints, or open it for editing. initData picks
 * which role's photo and nickname to show, and which author controls to reveal, from whether the
 * logged-in user wrote the record. It then asks the server for the record's world so that
 * checkOwner can also give delete rights to the world's owner. Each action sends a JSON body
 * through Retrofit and shows appHelper while waiting. It toasts the server's message and closes
 * the screen on success; on failure it toasts and stores the error text in WenziPrefs with
 * isErrorSend reset to false.
 */
package com.quavolor.xjubenapp.actioncos;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionCosStartActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_role2)
    ImageView ivRole2;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_audit)
    TextView tvAudit;
    @BindView(R.id.btn_top)
    Button btnTop;
    @BindView(R.id.ll_cos_content)
    LinearLayout llCosContent;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.btn_npc)
    Button btnNpc;
    /**
     * Prefix for the error text that is stored in WenziPrefs when a request fails.
     */
    private String tag = ActionCosStartActivity.class.getSimpleName();
    /**
     * Record being shown, read once from the Intent in initData. Every action reads its aid, and
     * the delete check reads its userid.
     */
    private CityCosInfo cosInfo;
    /**
     * Builder of the most recent audit dialog, replaced on each toAudit call.
     */
    private AlertDialog.Builder auditDialogBuilder;
    /**
     * True once checkOwner finds that the current user owns this record's world. It starts false
     * and is never reset, so until the world loads only the record's author passes the delete
     * check.
     */
    private boolean isOwner = false;
    /**
     * Filled from loadWorldInfo's response. It stays null until then, and stays null if the
     * request fails or returns no ok body.
     */
    private WorldInfo worldInfo;
    /**
     * Gives world-owner rights by setting isOwner and showing the delete text. It returns with no
     * change if the world or the user is absent, so a call before the world has loaded does
     * nothing.
     */
    private void checkOwner() {
        if (worldInfo == null) {
            return;
        }
        if (UserPrefs.getUser() == null) {
            return;
        }
        if (worldInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
            isOwner = true;
            tvEdit.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Requests the world named by the record's wid. With a null or empty wid no request is made
     * and isOwner stays false. The reply arrives after initData has returned, so owner rights can
     * appear after the screen is already showing.
     */
    private void loadWorldInfo() {
        if (TextUtils.isEmpty(cosInfo.getWid())) {
            return;
        }
        Map map = new HashMap();
        map.put("wid", cosInfo.getWid());
        // The map is sent as a JSON object; for a wid of w1 the body is {"wid":"w1"}.
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(map));
        retrofit.create(WorldApi.class).getWorldDetail(params).enqueue(new Callback<BaseResponse<WorldInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                BaseResponse<WorldInfo> r = response.body();
                // Retrofit gives a null body for a non-2xx reply. That case, or a reply that is
                // not ok, leaves worldInfo null, so no owner rights are granted.
                if (r != null && r.isOk()) {

                    worldInfo = r.getData();
                    checkOwner();
                }
            }

            // A network failure is ignored, and the screen keeps author-only delete rights.
            @Override
            public void onFailure(Call<BaseResponse<WorldInfo>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // The layout must be set before ButterKnife.bind, which looks up views in it. initData
        // runs after bind because it writes to the bound views.
        setContentView(R.layout.activity_action_cos_start);
        ButterKnife.bind(this);
        initData();
    }

    public void initData() {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.book_bg));
        // Precondition: the launching Intent carries a CityCosInfo under "cityCosInfo". It is
        // dereferenced on the next line, so a missing extra crashes here.
        cosInfo = (CityCosInfo) getIntent().getSerializableExtra("cityCosInfo");
        tvContent.setText(cosInfo.getContent());
        // There are three cases. A logged-in author sees role 1 plus the author controls; a
        // logged-in non-author and a logged-out viewer both see role 2.
        if (UserPrefs.getUser() != null) {
            if (cosInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
                // Own post: show the first role and the owner controls
                btn.setClickable(false);
                btn.setBackgroundResource(R.drawable.bg_f7);
                tvEdit.setVisibility(View.VISIBLE);
                // The image URL is BASE_URL followed by the stored photo path. The image is
                // center-cropped and then rounded, and img_bg is shown while loading and on error.
                Glide.with(this)
                        .load(BaseConstants.BASE_URL + cosInfo.getRole1Photo())
                        .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                        .crossFade()
                        .placeholder(R.mipmap.img_bg)
                        .error(R.mipmap.img_bg)
                        .into(ivRole2);
                name.setText(cosInfo.getRole1Nickname());
                btnTop.setVisibility(View.VISIBLE);
                btnEdit.setVisibility(View.VISIBLE);
            } else {
                // Someone else's post: show the second role
                Glide.with(this)
                        .load(BaseConstants.BASE_URL + cosInfo.getRole2Photo())
                        .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                        .crossFade()
                        .placeholder(R.mipmap.img_bg)
                        .error(R.mipmap.img_bg)
                        .into(ivRole2);
                name.setText(cosInfo.getRole2Nickname());

            }
        } else {
            // Not logged in: show the second role
            Glide.with(this)
                    .load(BaseConstants.BASE_URL + cosInfo.getRole2Photo())
                    .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                    .crossFade()
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .into(ivRole2);
            name.setText(cosInfo.getRole2Nickname());
        }
        // Runs last, so the UI is already filled before the async world lookup can reveal the
        // delete text.
        loadWorldInfo();
    }

    @OnClick(R.id.rl_title)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_edit)
    public void changeMsg() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("\u63d0\u793a");
        dialog.setIcon(R.mipmap.app_icon);
        dialog.setMessage("\u786e\u8ba4\u5220\u9664\u8be5\u5bf9\u620f\uff1f");
        dialog.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDel();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    @OnClick(R.id.btn_edit)
    public void clickEdit() {
        // Hands the record to WorldRoleAddActivity with a from marker naming this screen, then
        // finishes this screen so it is not on the back stack behind the editor.
        Intent editIntent = new Intent(this, WorldRoleAddActivity.class);
        editIntent.putExtra("cityCosInfo", cosInfo);
        editIntent.putExtra("from", "ActionCosStartActivity");
        startActivity(editIntent);
        finish();
    }

    @OnClick(R.id.btn_npc)
    public void clickNpc() {
        // Ignored when ClickUtils judges it a repeated quick tap.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // A logged-out user is sent to LoginActivity, and no request is made.
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("\u8bf7\u5148\u767b\u5f55");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The indicator is shown only if it is not already up, so a second request started while
        // one is pending does not call show again.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("\u6b63\u5728\u5904\u7406");
            appHelper.show();
        }
        Map map = new HashMap();
        map.put("userid", UserPrefs.getUser().getUserid());
        // The body carries the current user's id and the record's aid.
        map.put("aid", cosInfo.getAid());
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(map));
        retrofit.create(ActionCosApi.class).startNpcAction(params).enqueue(new Callback<BaseResponse<CityCosTalk>>() {
            @Override
            public void onResponse(Call<BaseResponse<CityCosTalk>> call, Response<BaseResponse<CityCosTalk>> response) {
                // The indicator is dismissed first on every outcome. A null body then ends
                // silently; any body has its message toasted, and only an ok result closes the
                // screen.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse r = response.body();
                if (r != null) {
                    ToastUtils.showShortToast(r.getMsg());
                    if (r.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CityCosTalk>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("\u4f3c\u4e4e\u51fa\u4e86\u70b9\u95ee\u9898");
                // Save the error details under this screen's tag
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                // errorInfo becomes the class name, a colon and the throwable's message, e.g.
                // ActionCosStartActivity:timeout. A throwable with no message gives
                // ActionCosStartActivity:null.
                WenziPrefs.putWenziString("errorInfo",tag + (":"+t.getMessage()));

            }
        });
    }

    @OnClick(R.id.btn_top)
    public void clickTop() {
        // Only a record in state 1 can be moved to the top. Any other state, e.g. 0 or 3, shows a
        // toast and sends nothing.
        if (cosInfo.getState() != 1) {
            ToastUtils.showShortToast("\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("\u6b63\u5728\u5904\u7406");
            appHelper.show();
        }
        Map map = new HashMap();
        map.put("aid",cosInfo.getAid());
        // Needs a logged-in user. btnTop is made visible only in initData's author branch, which
        // requires one.
        map.put("userid",UserPrefs.getUser().getUserid());

        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(map));
        retrofit.create(ActionCosApi.class).refreshTop(params).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse r = response.body();
                if (r != null) {
                    ToastUtils.showShortToast(r.getMsg());
                    if(r.isOk()){
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("\u4f3c\u4e4e\u51fa\u4e86\u70b9\u95ee\u9898");
                // Save the error details under this screen's tag
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag + (":"+t.getMessage()));

            }
        });
    }

    /**
     * Runs only for the record's author or, once loadWorldInfo has finished, the world owner;
     * anyone else returns silently without a request. Only the record's aid is sent.
     */
    public void doDel() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        // For an author the first test passes. For the world owner, who is not the author, it
        // depends on isOwner having been set by the async lookup.
        boolean isOk = UserPrefs.getUser().getUserid().equals(cosInfo.getUserid()) || isOwner;
        if (!isOk) {
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("\u6b63\u5728\u5904\u7406");
            appHelper.show();
        }
        Map m = new HashMap();
        m.put("aid", cosInfo.getAid());
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(m));
        retrofit.create(ActionCosApi.class).toDel(params).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse r = response.body();
                if (r != null) {
                    ToastUtils.showShortToast(r.getMsg());
                    if (r.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("\u4f3c\u4e4e\u51fa\u4e86\u70b9\u95ee\u9898");
                // Save the error details under this screen's tag
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag + (":"+t.getMessage()));

            }
        });
    }

    @OnClick(R.id.tv_audit)
    public void toAudit() {
        // A record already in state 3 gets no dialog; any other state offers the choice.
        if (cosInfo.getState() == 3) {
            return;
        }
        // setCancelable(true) lets back or a tap outside close the dialog without sending any
        // result.
        auditDialogBuilder = new AlertDialog.Builder(this).setIcon(R.mipmap.app_icon).setTitle("\u5ba1\u67e5").setMessage("\u5ba1\u67e5\u901a\u8fc7").setCancelable(true);
        auditDialogBuilder.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button records result 1.
                auditAction(1);
            }
        }).setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rejected
                auditAction(3);
            }
        });
        auditDialogBuilder.create().show();
    }

    /**
     * Sends the current user, the record's aid and the audit result, which toAudit passes as 1 or
     * 3 and Gson writes as a JSON number. It then finishes on an ok reply, as the other actions
     * do.
     */
    public void auditAction(int isOk) {
        // The indicator is shown only if it is not already up, then dismissed in both callbacks
        // below.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("\u6b63\u5728\u5904\u7406");
            appHelper.show();
        }
        Map m = new HashMap();
        m.put("userid", UserPrefs.getUser().getUserid());
        m.put("aid", cosInfo.getAid());
        m.put("isOk", isOk);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(m));
        retrofit.create(ActionCosApi.class).auditResult(params).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse r = response.body();
                if (r != null) {
                    ToastUtils.showShortToast(r.getMsg());
                    if (r.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("\u4f3c\u4e4e\u51fa\u4e86\u70b9\u95ee\u9898");
                // Save the error details under this screen's tag
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag + (":"+t.getMessage()));

            }
        });
    }

    @OnClick(R.id.btn)
    public void toStart() {
        // Same flow as clickNpc but calls startAction. Fast taps are dropped and logged-out users
        // are sent to log in first.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("\u8bf7\u5148\u767b\u5f55");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("\u6b63\u5728\u5904\u7406");
            appHelper.show();
        }
        Map map = new HashMap();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("aid", cosInfo.getAid());
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(map));
        // A CityCosTalk is expected in the reply, but only its message and ok flag are read here.
        retrofit.create(ActionCosApi.class).startAction(params).enqueue(new Callback<BaseResponse<CityCosTalk>>() {
            @Override
            public void onResponse(Call<BaseResponse<CityCosTalk>> call, Response<BaseResponse<CityCosTalk>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse r = response.body();
                if (r != null) {
                    ToastUtils.showShortToast(r.getMsg());
                    if (r.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CityCosTalk>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("\u4f3c\u4e4e\u51fa\u4e86\u70b9\u95ee\u9898");
                // Save the error details under this screen's tag
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag + (":"+t.getMessage()));

            }
        });
    }

}
