/*
 * Opens the post detail activity straight from a HaoPost in the "haoPost" extra, with no server
 * involved, and checks what it shows for group ads and CP searches. The group-number row copies
 * the group to the system clipboard. A picture tap starts a viewer whose "imgList" and "position"
 * extras together pick out the tapped picture.
 */
package com.quavolor.xjubenapp.hao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.HaoPost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PostDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheGroupAdAndCopiesItsGroupNumber() {
        HaoPost post = new HaoPost();
        post.setNickname("阿青");
        post.setContent("仙侠群招人，欢迎");
        post.setTp("4");
        post.setQqGroup("123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("haoPost", post);
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        assertEquals("阿青", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("仙侠群招人，欢迎", ((TextView) activity.findViewById(R.id.tv_news_title)).getText().toString());
        // No pic field is set on this post, so the picture block stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_comment_detail_img).getVisibility());

        click(activity, R.id.ll_QGroup);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip holds exactly what the click copied, so this checks
        // the copied group number.
        assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCpSearchHasNoGroupToCopy() {
        HaoPost post = new HaoPost();
        post.setContent("寻一位古风CP");
        post.setTp("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("haoPost", post);
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        // With tp "1" and no qqGroup the copy row is hidden entirely, so there is nothing to tap.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_QGroup).getVisibility());
    }

    @Test
    public void theThirdPictureOpensTheViewerAtTheThirdPicture() {
        HaoPost post = new HaoPost();
        post.setContent("寻一位古风CP");
        post.setTp("1");
        post.setPic1("upload/1.jpg");
        post.setPic2("upload/2.jpg");
        post.setPic3("upload/3.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("haoPost", post);
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        click(activity, R.id.pic3);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // The check holds only when the entry at the passed position is pic3, whatever order the
        // list uses; had "position" been left out, getIntExtra would fall back to 0.
        assertEquals("upload/3.jpg", viewer.getStringArrayListExtra("imgList").get(viewer.getIntExtra("position", 0)));
    }
}
