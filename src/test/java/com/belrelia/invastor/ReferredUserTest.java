/*
 * Tests the referred-users fragment opened from the dashboard menu. A user with referrals sees
 * rows filled from the backend with the animation hidden, and a user without referrals sees the
 * animation.
 */
package com.belrelia.invastor;

import static com.belrelia.invastor.TestSupport.signIn;
import static com.belrelia.invastor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferredUserTest {

    private DashBoard openReferredUsers() {
        DashBoard dashBoard = Robolectric.setupActivity(DashBoard.class);
        shadowOf(dashBoard).clickMenuItem(R.id.myTeam);
        // The fragment's views appear only after the replace commits on the looper, so listView is
        // awaited rather than looked up at once.
        waitUntil(() -> dashBoard.findViewById(R.id.listView) != null);
        return dashBoard;
    }

    @Test
    public void listsTheUsersReferredByTheUser() {
        signIn(1, "alice");
        DashBoard dashBoard = openReferredUsers();
        ListView list = dashBoard.findViewById(R.id.listView);
        // ListView creates its children only after the backend reply and a layout pass, so the
        // count is awaited; user 1 is expected to have two referrals.
        waitUntil(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Bob Karim", ((TextView) first.findViewById(R.id.user_name)).getText().toString());
        assertEquals("bob@mail.example", ((TextView) first.findViewById(R.id.user_email)).getText().toString());
        assertEquals("Carol Das", ((TextView) list.getChildAt(1).findViewById(R.id.user_name)).getText().toString());
        ImageView picture = first.findViewById(R.id.profile_image);
        // Picasso sets the picture after the text is bound, so it is awaited separately.
        waitUntil(() -> picture.getDrawable() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, dashBoard.findViewById(R.id.animationView).getVisibility());
    }

    @Test
    public void userWithoutReferralsSeesTheAnimation() {
        signIn(3, "carol");
        View animation = openReferredUsers().findViewById(R.id.animationView);
        // Passing needs only the animation to become visible; the list is not checked here.
        waitUntil(() -> animation.getVisibility() == View.VISIBLE);
    }
}
