/*
 * Shows the host ContentDetailActivity's message in read-only form. onCreateView inflates and
 * binds the layout, then onActivityCreated runs initData, which reads the message, disables the
 * text box and shows the author row. onDestroyView releases the bindings.
 */
package com.quavolor.xjubenapp.actioncos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.CityCosMsg;

/**
 * A simple {@link Fragment} subclass.
 */
public class RoleIntroFragment extends Fragment {

    private View rootView;

    /**
     * Message read from the host in initData; it may be null when the host has none.
     */
    private CityCosMsg cosMsg;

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
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_intro)
    EditText tvIntro;
    /**
     * Set in onCreateView and unbound in onDestroyView; unbinding twice throws.
     */
    Unbinder binding;

    public RoleIntroFragment() {
        // Required empty public constructor
    }

    /**
     * Requires the host to be a ContentDetailActivity, or the cast throws; disabling the box keeps
     * the text from being edited here.
     */
    public void initData() {
        cosMsg = ((ContentDetailActivity) getActivity()).getCosMsg();
        tvIntro.setEnabled(false);
        author.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData touches bound views, so they must already be bound in onCreateView.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container.
        rootView = inflater.inflate(R.layout.fragment_cos_role_intro, container, false);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }
}
