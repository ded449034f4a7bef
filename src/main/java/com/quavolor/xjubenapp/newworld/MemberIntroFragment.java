/*
 * Shows the author side of a world entry. If the host supplies a role, it shows the role's name,
 * photo and read-only intro; otherwise it shows the nickname and photo stored on the message.
 * bindData reads both from WorldMemDetailActivity once the activity is created and always shows
 * the author row. Tapping that row opens UserPageActvity for the role's or message's user id, but
 * only when someone is logged in. It inflates the same layout as MemberContentFragment but uses
 * only the author and intro views.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.user.UserPageActvity;

public class MemberIntroFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.tv_intro)
    EditText tvIntro;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.owner)
    TextView owner;
    @BindView(R.id.author)
    RelativeLayout author;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    private View rootView;
    /**
     * Preferred source of author details; when it is null, bindData and toUser fall back to
     * newsMsgInfo.
     */
    private WorldRoleInfo roleInfo;
    private WorldNewsMsgInfo newsMsgInfo;

    public static MemberIntroFragment newInstance() {
        MemberIntroFragment fragment = new MemberIntroFragment();
        return fragment;
    }


    public void bindData() {
        roleInfo = ((WorldMemDetailActivity) getActivity()).getRoleInfo();
        newsMsgInfo = ((WorldMemDetailActivity) getActivity()).getMsgInfo();
        if (roleInfo != null) {
            tvIntro.setText(roleInfo.getRoleIntro());
            // A value of 10 appends (AI) to the name, so a role named Lin shows as Lin(AI); any
            // other value shows the plain name.
            if (roleInfo.getIsAi().equals(10))
                owner.setText(roleInfo.getRoleName() + "(AI)");
            else owner.setText(roleInfo.getRoleName());
            // Photo paths are prefixed with BASE_URL; the default header is shown while the image
            // loads and if the load fails.
            Glide.with(getActivity()).load(BaseConstants.BASE_URL + roleInfo.getRolePhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into(imgUserPhoto);
        } else {
            // 设置内容
            owner.setText(newsMsgInfo.getRoleNickname());
            Glide.with(getActivity()).load(BaseConstants.BASE_URL + newsMsgInfo.getRolePhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1)
                .into(imgUserPhoto);
        }
        // The intro is display-only here; this fragment wires no save action for it.
        tvIntro.setEnabled(false);
        // 显示作者信息
        author.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Views are bound in onCreateView, which runs before this callback, so bindData can fill
        // them.
        bindData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_member_intro, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.author)
    public void toUser() {
        // Logged-out users get a toast instead of navigation.
        if (UserPrefs.getUser() != null) {

            if (roleInfo != null) {
                Intent intent = new Intent(getActivity(), UserPageActvity.class);
                // useridTo carries the profile owner's id; the role's user id is used when a role
                // exists, otherwise the message author's.
                intent.putExtra("useridTo", roleInfo.getUserid());
                startActivity(intent);
            } else {

                Intent intent = new Intent(getActivity(), UserPageActvity.class);
                intent.putExtra("useridTo", newsMsgInfo.getUserid());
                startActivity(intent);
            }
        } else {
            ToastUtils.showShortToast("请先登录");
        }
    }

}
