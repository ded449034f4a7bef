/*
 * Drives the letter conversation screen for letter L1 between the signed-in user and user 20002.
 * Text goes out over the socket and replies come back on it; a picture goes through the picking
 * activity, is uploaded and shows at its pixel size; an empty line is refused; and a gift from the
 * title menu writes wallet records for both sides. signIn seeds L1 and saves the user with an
 * avatar before each test, and open builds the intent from a LetterInfo carrying only lid, sayTp
 * and the recipient's role name.
 */
package com.quavolor.xjubenapp.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.WebSocket;

public class LetterDetailActivityTest extends AppTestBase {

    private final List<String> received = new CopyOnWriteArrayList<>();
    private User me;

    @Before
    public void signIn() throws Exception {
        me = loginAs("13800000021");
        // The avatar is set and the user saved again so UserPrefs holds the updated user for the
        // screen.
        me.setAvatarurl("upload/me.png");
        UserPrefs.saveUser(me);
        seed(server, "letterInfo", "{\"lid\":\"L1\",\"sayTp\":\"2\",\"userid\":\"" + me.getUserid() + "\",\"useridTo\":\"20002\",\"rolenameTo\":\"远方的人\"}");
    }

    private LetterDetailActivity open() {
        LetterInfo letter = new LetterInfo();
        letter.setLid("L1");
        letter.setSayTp("2");
        // The title shows rolenameTo taken from this intent extra.
        letter.setRolenameTo("远方的人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterDetailActivity.class).putExtra("letterInfo", letter);
        return Robolectric.buildActivity(LetterDetailActivity.class, intent).setup().get();
    }

    @Test
    public void messagesGoOutAndComeInOverTheServersSocket() throws Exception {
        // The second client is opened before the screen so it can receive the frame the screen
        // sends.
        WebSocket otherSide = otherSide(received);
        LetterDetailActivity activity = open();
        assertEquals("远方的人", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        type(activity, R.id.et_say_reply, "你好");
        click(activity, R.id.btn_news_reply);
        View list = activity.findViewById(R.id.recycler_view);
        // The wait needs both the local row for 你好 and at least one frame at the other client.
        waitFor(() -> shows(list, "你好") && !received.isEmpty());
        JsonObject sent = JsonParser.parseString(received.get(0)).getAsJsonObject();
        // Letters travel with type 10, and data carries the typed content.
        assertEquals(10, sent.getAsJsonObject("otherMap").get("type").getAsInt());
        assertEquals("你好", sent.getAsJsonObject("data").get("content").getAsString());

        // A reply in the server's envelope: type 10, letter L1, flag 1, from user 20002 with a
        // nickname, stamped with the current time.
        otherSide.send("{\"code\":200,\"msg\":\"\",\"otherMap\":{\"type\":10},\"data\":{\"mid\":\"m9\",\"lid\":\"L1\",\"flag\":1,"
                + "\"userid\":\"20002\",\"nickname\":\"对方\",\"content\":\"来自远方\",\"createTime\":" + System.currentTimeMillis() + "}}");
        waitFor(() -> shows(list, "来自远方"));

        hangUp(otherSide);
    }

    @Test
    public void aPictureLetterIsSentAndShownAtItsSize() throws Exception {
        LetterDetailActivity activity = open();
        File picture = new File(activity.getCacheDir(), "letter.png");
        // A blank 300 by 200 PNG in the cache directory serves as the picked picture.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The storage permission is granted before the tap on ll_pic, which starts the picking
        // activity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.ll_pic);
        // The result is fed back with RESULT_OK and the file's URI, the reply the screen waits for
        // from the picker.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        // The server's envelope of the letter marks it sent; the picture takes the size its uploaded name carries.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A one-element array lets the lambda hand the found view out.
        View[] shown = {null};
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // A row qualifies only if its image2 is visible and right_process is gone, the
                // latter marking the letter as sent.
                if (row.findViewById(R.id.image2) != null && row.findViewById(R.id.image2).getVisibility() == View.VISIBLE
                        && row.findViewById(R.id.right_process).getVisibility() == View.GONE) shown[0] = row.findViewById(R.id.image2);
            }
            return shown[0] != null;
        });
        // The layout size equals the image's pixel size, 300 by 200.
        assertEquals(300, shown[0].getLayoutParams().width);
        assertEquals(200, shown[0].getLayoutParams().height);
        // The stored letter's pic value names an upload the server actually holds.
        assertNotNull(server.upload(server.records("letterMsgInfo").get(0).get("pic").getAsString()));
        hangUp(null);
    }

    @Test
    public void anEmptyMessageIsRefusedAndNothingIsSent() throws Exception {
        LetterDetailActivity activity = open();
        type(activity, R.id.et_say_reply, "  ");
        click(activity, R.id.btn_news_reply);
        waitForToast("请先输入内容");
        assertTrue(server.socketMessages().isEmpty());
    }

    @Test
    public void aGiftMovesCoinsFromTheGiverToTheOtherSide() throws Exception {
        // A second account is registered so the gift has a real recipient.
        registerAccount("13800000022", "secret1");
        String her = (String) server.user("13800000022").get("userid");
        // Seeding L1 again with her id as useridTo points the letter at the second account.
        seed(server, "letterInfo", "{\"lid\":\"L1\",\"sayTp\":\"2\",\"userid\":\"" + me.getUserid() + "\",\"useridTo\":\"" + her + "\"}");
        // A 500-coin wallet record for the giver becomes ledger entry 0.
        seed(server, "walletInfo", "{\"wid\":\"w1\",\"userid\":\"" + me.getUserid() + "\",\"actionType\":1,\"price\":500}");
        LetterDetailActivity activity = open();

        click(activity, R.id.ll_title_right);
        // ll_item2 in the title-menu dialog asks for the gift, and the positive button of the
        // following AlertDialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("赠送成功");
        List<JsonObject> ledger = server.records("walletInfo");
        // Entries 1 and 2 are the gift: the giver drops from 500 to totalCoin 400 with actionType
        // 9, and the receiver gets totalCoin 100 with actionType 10, so the gift is 100 coins.
        assertEquals(me.getUserid(), ledger.get(1).get("userid").getAsString());
        assertEquals(9, ledger.get(1).get("actionType").getAsInt()); // 赠送礼物
        assertEquals(400, ledger.get(1).get("totalCoin").getAsInt());
        assertEquals(her, ledger.get(2).get("userid").getAsString());
        assertEquals(10, ledger.get(2).get("actionType").getAsInt()); // 收到礼物
        assertEquals(100, ledger.get(2).get("totalCoin").getAsInt());
    }
}
