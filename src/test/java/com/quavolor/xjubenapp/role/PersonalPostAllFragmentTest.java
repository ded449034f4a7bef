/*
 * Checks that liking a circle post in the personal all-posts list records the like and updates the
 * shown count. A post with flag 21 and four likes is seeded and the fragment is hosted. After the
 * like control is tapped, the list must show 5 and the server must hold a like tied to the post id
 * and the caller.
 */
package com.quavolor.xjubenapp.role;

import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;

public class PersonalPostAllFragmentTest extends AppTestBase {

    @Test
    public void likesACirclePost() throws Exception {
        String me = loginAs("13900001281").getUserid();
        seed(server, "postVo", "{\"nid\":\"p1\",\"userid\":\"20001\",\"nickname\":\"阿青\",\"content\":\"今天对戏很开心\",\"flag\":21,"
                + "\"likeNumber\":4,\"commentNumber\":0,\"updateTime\":\"2026-12-01T10:00:00Z\"}");
        PersonalPostAllFragment fragment = host(PersonalPostAllFragment.newInstance());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The tap needs the row on screen, so the test waits for the seeded post to load first.
        waitFor(() -> shows(list, "今天对戏很开心"));

        row(list, "今天对戏很开心").findViewById(R.id.ll_news_like).performClick();
        // The four seeded likes plus this one give 5.
        waitFor(() -> shows(list, "5"));
        JsonObject like = server.records("worldNewsLikeInfo").get(0);
        assertEquals("p1", like.get("actionid").getAsString());
        assertEquals(me, like.get("userid").getAsString());
    }
}
