/*
 * Shows the WeChat payment result page. onCreate inflates the layout, binds the views and fills
 * the header with the stored user's nickname and avatar. It then passes the intent to the WeChat
 * SDK, which calls onResp. Error codes set the result text directly. A success code triggers
 * queryOrderStatus only when the saved orderType is "coin"; that method posts the saved orderId
 * and sets the text from the server's reply. onNewIntent sends later intents through the same
 * handler.
 */
package com.quavolor.xjubenapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private static String TAG = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI wxApi;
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
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    /**
     * Needs a non-empty orderId in WenziPrefs; without one it shows a toast and returns before the
     * dialog appears or any request is sent. It uses the inherited appHelper dialog and retrofit
     * instance, and sets tvPay to success or failure from isOk. A null body leaves the text
     * unchanged.
     */
    private void queryOrderStatus(){
        String orderId= WenziPrefs.getWenziString("orderId");
        if (TextUtils.isEmpty(orderId)){
            Toast.makeText(this,"似乎出了点问题，请联系客服",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("id",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
        CoinApi coinApi=retrofit.create(CoinApi.class);
        coinApi.getOrder(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A network failure shows a toast and hides the dialog; tvPay keeps whatever text
                // it had.
                Toast.makeText(WXPayEntryActivity.this,"似乎出了点问题",Toast.LENGTH_SHORT).show();
                if (appHelper!=null){
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper!=null){
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse=response.body();
                if (baseResponse!=null){
                   if (baseResponse.isOk()){
                       tvPay.setText("支付成功");
                   }else{
                       tvPay.setText("支付失败");
                   }
                }
            }
        });
    }
    /**
     * Each field is filled only when its value is non-empty, so the layout defaults stay
     * otherwise. The avatar path is appended to BASE_URL, and img_bg is shown if loading fails.
     */
    public void showUserInfo(){
        tvHomeTitle.setText("支付结果");
        if (UserPrefs.getUser()!=null){
            if (!TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
                tvName.setText(UserPrefs.getUser().getNickname());
            }
            if(!TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())){
                Glide.with(this)
                        .load(BaseConstants.BASE_URL + UserPrefs.getUser().getAvatarurl())
                        .error(R.mipmap.img_bg).into(imgUserPhoto1);
            }
        }
    }
    @OnClick({R.id.ll_back})
    public  void back(){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_wxpay_entry);
        // Views must be bound before showUserInfo and handleIntent run, since both may write to
        // them through onResp.
        ButterKnife.bind(this);
        showUserInfo();
    	wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    	wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when this instance is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode){
            // Codes -5 and -4 both show failure, while -2 shows the cancelled message.
            case -5://当前微信版本不支持
                tvPay.setText("支付失败");
                break;
            case -4:
                tvPay.setText("支付失败");
                break;
            case -2://用户取消
                tvPay.setText("您已取消支付");
                break;
            case 0://支付成功
                // Success with no saved orderType, or with a type other than "coin", sends no
                // query and leaves tvPay unchanged.
                String orderType = WenziPrefs.getWenziString("orderType");
                if (!TextUtils.isEmpty(orderType)){
                    if (orderType.equals("coin")){
                        queryOrderStatus();
                    }
                }
                break;
            default:
                break;
        }
	}
	
}
