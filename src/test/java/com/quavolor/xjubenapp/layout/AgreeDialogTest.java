/*
 * Runs AgreeDialog on a bare AppCompatActivity. A listener appends the name of each callback to a
 * list, so the test can check which buttons fired, in what order, and that only the confirm button
 * dismisses the dialog.
 */
package com.quavolor.xjubenapp.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AgreeDialogTest extends AppTestBase {

    @Test
    public void agreeAndPrivacyKeepItOpenWhileConfirmClosesIt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        AgreeDialog dialog = new AgreeDialog(host);
        dialog.setOnAgreeActionListener(new AgreeDialog.OnAgreeActionListener() {
            public void onConfirm() { calls.add("confirm"); }
            public void onAgree() { calls.add("agree"); }
            public void onCancel() { calls.add("cancel"); }
            public void onPrivacy() { calls.add("privacy"); }
        });
        // The dialog is shown first, so its views exist when the explain text is set and read
        // back.
        dialog.show();
        dialog.setExplainText("请阅读并同意协议");
        assertEquals("请阅读并同意协议", ((TextView) dialog.findViewById(R.id.explain1)).getText().toString());

        dialog.findViewById(R.id.tv_agree).performClick();
        dialog.findViewById(R.id.tv_private).performClick();
        // Tapping agree and privacy fires their callbacks but leaves the dialog on screen.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        // The order in the list follows the taps; cancel never fires because no cancel view is
        // tapped.
        assertEquals(List.of("agree", "privacy", "confirm"), calls);
    }
}
