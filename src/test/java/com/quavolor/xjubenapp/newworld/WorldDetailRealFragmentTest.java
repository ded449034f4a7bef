/*
 * One Robolectric test of the posts list hosted on its own: after two posts are seeded, a like tap
 * must raise the row's count and the stored post and record a like by the logged-in user, and a
 * comment tap must start WorldNewsReplyActivity.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;

import org.junit.Test;

public class WorldDetailRealFragmentTest extends AppTestBase {

    @Test
    public void listsThePostsAndLikesOne() throws Exception {
        String me = loginAs("13900000905").getUserid();
        // The seeded JsonObject is kept so the server-side likeNumber can be checked after the
        // tap.
        JsonObject snow = seed(server, "postVo", "{\"nid\":\"n1\",\"flag\":1,\"content\":\"今天下雪了\",\"nickname\":\"阿青\",\"userid\":\"1\",\"likeNumber\":2,\"commentNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}");
        seed(server, "postVo", "{\"nid\":\"n2\",\"flag\":1,\"content\":\"长安的花开了\",\"nickname\":\"书生\",\"userid\":\"2\",\"likeNumber\":0,\"commentNumber\":0,\"createTime\":\"2026-12-01T11:00:00Z\"}");
        WorldDetailRealFragment fragment = host(new WorldDetailRealFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "今天下雪了") && shows(list, "长安的花开了"));

        View post = row(list, "今天下雪了");
        post.findViewById(R.id.ll_news_like).performClick();
        TextView likes = post.findViewById(R.id.tv_news_like1);
        // likeNumber was seeded as 2, so one like makes the shown count 3.
        waitFor(() -> "3".equals(likes.getText().toString()));
        assertEquals(3, snow.get("likeNumber").getAsInt());
        // The first row of worldNewsLikeInfo must carry the user id that loginAs returned.
        assertEquals(me, server.table("worldNewsLikeInfo").get(0).get("userid").getAsString());

        // Outside a world's page a comment tap opens the replies to the post.
        post.findViewById(R.id.ll_news_comment).performClick();
        assertEquals(WorldNewsReplyActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
