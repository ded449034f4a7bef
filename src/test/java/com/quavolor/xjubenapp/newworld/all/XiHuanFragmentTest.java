/*
 * Robolectric tests that a load-more on XiHuanFragment's world list, lost to the network or
 * answered with an HTTP error, is asked again at page 2 on the next scroll.
 */
package com.quavolor.xjubenapp.newworld.all;

import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.AppTestBase;
import com.quavolor.xjubenapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class XiHuanFragmentTest extends AppTestBase {

    @Test
    public void aLoadMoreLostToTheNetworkLoadsTheSamePageOnTheNextScroll() throws Exception {
        loginAs("13900000181");
        // Fifteen worlds of worldType 5: ten show as page 1, and 15 is the total expected after
        // page 2's five arrive.
        for (int i = 1; i <= 15; i++) seed(server, "worldInfo", "{\"wid\":\"w" + i + "\",\"worldName\":\"界" + i + "\",\"worldType\":5}");
        RecyclerView list = host(new XiHuanFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Page 2, not page 3, follows page 1.
        loadMoreAgainAfterAFailure(list, () -> "似乎出了点问题".equals(ShadowToast.getTextOfLatestToast()), 15);
    }

    @Test
    public void aLoadMoreTheServerAnsweredWithAnErrorLoadsTheSamePageOnTheNextScroll() throws Exception {
        loginAs("13900000182");
        for (int i = 1; i <= 15; i++) seed(server, "worldInfo", "{\"wid\":\"w" + i + "\",\"worldName\":\"界" + i + "\",\"worldType\":5}");
        RecyclerView list = host(new XiHuanFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        loadMoreAgainAfterAnHttpError(list, 15);
    }
}
