/*
 * Tests the My NFTs list inside the dashboard against the stub backend. It covers listing and
 * selling, the empty state, a reply arriving after the fragment is gone, and the offline warning.
 * The helpers open a fresh dashboard and wait until every adapter item is laid out, since rows are
 * only reachable through bound view holders.
 */
package com.belrelia.invastor;

import static com.belrelia.invastor.TestSupport.signIn;
import static com.belrelia.invastor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyNftTest {

    private View row(RecyclerView list, int position) {
        // Null when the position has no bound holder; the assert turns that into a clear failure
        // instead of a NullPointerException.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private RecyclerView openList() {
        DashBoard dashBoard = Robolectric.setupActivity(DashBoard.class);
        RecyclerView list = dashBoard.findViewById(R.id.buy_RecyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void listsHeldNftsAndSellsOneOnce() {
        signIn(2, "bob");
        RecyclerView list = openList();
        // User 2 is expected to hold two NFTs, with prices formatted as "$ " plus two decimals.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView price = row(list, 0).findViewById(R.id.buyPrice);
        assertEquals("$ 7.25", price.getText().toString());
        assertEquals("$ 50.00", ((TextView) row(list, 1).findViewById(R.id.buyPrice)).getText().toString());
        ImageView image = row(list, 1).findViewById(R.id.nftImage);
        waitUntil(() -> image.getDrawable() != null);

        View sell = row(list, 0).findViewById(R.id.sellBtn);
        sell.performClick();
        // A sale shows two toasts, the wallet balance and the success message. Their order is not
        // fixed here, so both are checked with showedToast rather than the latest toast.
        waitUntil(() -> ShadowToast.showedToast("Your wallet balance: $28.75"));
        assertTrue(ShadowToast.showedToast("NFT sold successfully! New price: $8.75"));
        // The sold row is redrawn in place, with its price going from 7.25 to 8.75.
        waitUntil(() -> "$ 8.75".equals(((TextView) row(list, 0).findViewById(R.id.buyPrice)).getText().toString()));

        // Selling the same row again fails because the NFT is no longer held. A freshly opened
        // dashboard lists only one item, so the sale removed it on the server even though the open
        // list still showed it.
        row(list, 0).findViewById(R.id.sellBtn).performClick();
        waitUntil(() -> ShadowToast.showedToast("Failed to sell NFT: You don't hold this NFT"));
        assertEquals(1, openList().getAdapter().getItemCount());
    }

    @Test
    public void userWithoutNftsSeesTheEmptyState() {
        signIn(3, "carol");
        DashBoard dashBoard = Robolectric.setupActivity(DashBoard.class);
        View animLay = dashBoard.findViewById(R.id.animLay);
        waitUntil(() -> animLay.getVisibility() == View.VISIBLE);
        assertEquals("No NFTs found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheReplyDropsIt() {
        signIn(3, "carol");
        DashBoard dashBoard = Robolectric.setupActivity(DashBoard.class);
        // Waiting for the first load's toast makes the count below start from a settled state.
        waitUntil(() -> ShadowToast.showedToast("No NFTs found"));
        int toasts = ShadowToast.shownToastCount();
        // Re-picking My NFTs starts a new request, then switching to the team screen removes that
        // fragment before the reply. executePendingTransactions applies each replace at once
        // instead of waiting on the looper.
        shadowOf(dashBoard).clickMenuItem(R.id.nav_mynft);
        dashBoard.getSupportFragmentManager().executePendingTransactions();
        shadowOf(dashBoard).clickMenuItem(R.id.myTeam);
        dashBoard.getSupportFragmentManager().executePendingTransactions();
        // Runs the looper for about 1.5 s so the late reply would have arrived. An unchanged toast
        // count shows the detached fragment ignored it.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void warnsWhenOffline() {
        signIn(3, "carol");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection. The toast is asserted right after
        // setup, so the check runs during creation.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.setupActivity(DashBoard.class);
        assertTrue(ShadowToast.showedToast("No Internet Connection!"));
    }
}
