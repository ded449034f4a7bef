/*
 * Builds post records in the JSON form the server stores, varying only the id, author, flag and
 * content.
 */
package com.quavolor.xjubenapp.post;

/** The posts that the post and group tests store. */
public final class PostSeeds {
    private PostSeeds() {
    }

    /** A post as the server stores it. */
    public static String news(String nid, String userid, int flag, String content) {
        // The nickname is derived from the id, so nid 3 gives n3. Content is inserted as is, so it
        // must hold no quote or brace; callers that replace the brace rely on there being just
        // one.
        return "{\"nid\":\"" + nid + "\",\"userid\":\"" + userid + "\",\"nickname\":\"n" + nid + "\",\"flag\":" + flag
                + ",\"content\":\"" + content + "\",\"likeNumber\":0,\"commentNumber\":0,\"createTime\":\"2026-12-01T10:00:00Z\",\"updateTime\":\"2026-12-01T10:00:00Z\"}";
    }
}
