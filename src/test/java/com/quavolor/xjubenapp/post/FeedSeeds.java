/*
 * Static helpers for the post feed tests. They build JSON records for posts and comments in the
 * shape the fake server stores them, and open a screen on a stored post by passing it as a PostVo
 * under "newsInfo". The arguments are written into the JSON as they are, so they must not contain
 * double quotes or backslashes.
 */
package com.quavolor.xjubenapp.post;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.model.PostVo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the 动态 feed tests: stored records, and finding what a screen shows. */
public final class FeedSeeds {
    private FeedSeeds() {
    }

    /** A post as the server stores it. */
    public static String news(String nid, String userid, int flag, String content) {
        // The nickname is derived from the nid, so post "5" has nickname "n5"; the like and
        // comment counts start at zero and tests raise them afterwards where needed.
        return "{\"nid\":\"" + nid + "\",\"userid\":\"" + userid + "\",\"nickname\":\"n" + nid + "\",\"flag\":" + flag
                + ",\"content\":\"" + content + "\",\"likeNumber\":0,\"commentNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\"}";
    }

    /** A comment on a post as the server stores it. */
    public static String comment(String rid, String nid, String userid, String nickname, String content) {
        // Every comment is stored with flag 1 and no likes.
        return "{\"rid\":\"" + rid + "\",\"nid\":\"" + nid + "\",\"userid\":\"" + userid + "\",\"nickname\":\"" + nickname
                + "\",\"content\":\"" + content + "\",\"flag\":1,\"likeCount\":0}";
    }

    /** Opens a screen on a stored post, passed under "newsInfo" as the feed passes it. */
    public static <A extends Activity> A open(Class<A> screen, JsonObject stored) {
        // Gson converts the stored JsonObject straight into a PostVo, so any property added to the
        // record before this call reaches the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("newsInfo", new Gson().fromJson(stored, PostVo.class));
        // setup() runs create, start and resume before the screen is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
