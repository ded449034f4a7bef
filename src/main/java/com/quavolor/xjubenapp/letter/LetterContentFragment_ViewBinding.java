/*
 * Connects LetterContentFragment's view fields to the views with matching ids under the fragment's
 * root. Clicks on the edit row go to toSend and clicks on the delete row go to toDel. The
 * constructor keeps both clickable rows so that unbind can detach their listeners after clearing
 * the fields. The binding can be released once; a second unbind throws.
 */
package com.quavolor.xjubenapp.letter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class LetterContentFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private LetterContentFragment target;

    /**
     * The edit and delete rows, held only so that unbind can remove their listeners.
     */
    private View viewLlEdit;
    private View viewLlDel;

    public LetterContentFragment_ViewBinding(final LetterContentFragment target, View source) {
        this.target = target;

        View view;
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
        target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        // Fetched as a plain View first because it is both the llEdit field and the click source;
        // the delete row below follows the same pattern.
        view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'toSend'");
        target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        viewLlEdit = view;
        // Debounced: a tap arriving before the previous one has been handled is dropped, so one
        // quick double tap does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSend();
            }
        });
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'toDel'");
        target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
        viewLlDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toDel();
            }
        });
        // These last two have no click handler and are looked up like the plain fields above.
        target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", EditText.class);
    }

    @Override
    public void unbind() {
        LetterContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;
        target.imgUserPhoto = null;
        target.owner = null;
        target.author = null;
        target.tvTime = null;
        target.tvEdit = null;
        target.llEdit = null;
        target.tvDel = null;
        target.llDel = null;
        target.rlTime = null;
        target.tvIntro = null;

        // Listeners are detached after the fields are nulled, and both row references are then
        // dropped, so nothing keeps the fragment reachable through them.
        viewLlEdit.setOnClickListener(null);
        viewLlEdit = null;
        viewLlDel.setOnClickListener(null);
        viewLlDel = null;
    }
}
