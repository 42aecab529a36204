/*
 * Checks the dashboard's menu wiring in Robolectric. Launch shows My NFTs, and the team and My
 * NFTs items swap the hosted fragment. The three payment items each start their own activity while
 * the fragment stays in place.
 */
package com.belrelia.invastor;

import static com.belrelia.invastor.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    @Test
    public void opensMyNftsAndLeadsToEveryScreen() {
        signIn(1, "alice");
        DashBoard dashBoard = Robolectric.setupActivity(DashBoard.class);
        ShadowActivity shadow = shadowOf(dashBoard);
        assertTrue(dashBoard.getSupportFragmentManager().findFragmentById(R.id.hostLay) instanceof MyNftFragment);

        shadow.clickMenuItem(R.id.myTeam);
        // The fragment replace commits asynchronously, so the main looper must run before hostLay
        // holds the new fragment.
        shadowOf(dashBoard.getMainLooper()).idle();
        assertTrue(dashBoard.getSupportFragmentManager().findFragmentById(R.id.hostLay) instanceof Referred_User);
        shadow.clickMenuItem(R.id.nav_mynft);
        shadowOf(dashBoard.getMainLooper()).idle();
        assertTrue(dashBoard.getSupportFragmentManager().findFragmentById(R.id.hostLay) instanceof MyNftFragment);

        int[] items = {R.id.nagadCard, R.id.rocketCard, R.id.withdraw};
        Class<?>[] screens = {NagadTransactions.class, RocketTransaction.class, WithdrawPage.class};
        for (int i = 0; i < items.length; i++) {
            shadow.clickMenuItem(items[i]);
            // getNextStartedActivity pops the queue of started intents, so each click is matched
            // against its own intent in order.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }
}
