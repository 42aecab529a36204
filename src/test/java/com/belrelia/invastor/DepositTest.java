/*
 * Drives a deposit screen against the stub backend. It waits for the payment number to load, then
 * checks that copying puts it on the clipboard. Finally it submits an empty, a fresh and a
 * repeated transaction ID, checking the toast each produces.
 */
package com.belrelia.invastor;

import static com.belrelia.invastor.TestSupport.signIn;
import static com.belrelia.invastor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Nagad and Rocket deposits: each screen shows its number and verifies a transaction ID once. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    /**
     * numberView is the TextView expected to show number. copied and accepted are the toasts
     * expected after copying and after the first valid submit.
     */
    private void deposit(Class<? extends Activity> screen, int numberView, String number, String copied,
                         String trxId, String accepted) {
        Activity activity = Robolectric.setupActivity(screen);
        TextView numberText = activity.findViewById(numberView);
        // The number arrives from the backend, so it is awaited rather than read at once.
        waitUntil(() -> number.equals(numberText.getText().toString()));
        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(copied, ShadowToast.getTextOfLatestToast());

        EditText trxInput = activity.findViewById(R.id.transaction_id);
        activity.findViewById(R.id.btn_submit).performClick();
        // This is asserted right after the click with no looper step, so the empty-input check
        // happens on the spot, before any request.
        assertEquals("Enter Transaction ID!", ShadowToast.getTextOfLatestToast());

        trxInput.setText(trxId);
        activity.findViewById(R.id.btn_submit).performClick();
        // A cleared field marks that the server accepted the ID. The toast then carries the
        // deposited amount and the new balance.
        waitUntil(() -> trxInput.getText().length() == 0);
        assertEquals(accepted, ShadowToast.getTextOfLatestToast());

        trxInput.setText(trxId);
        activity.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Transaction ID already used".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected reuse leaves the ID in the field, unlike the success path, which clears it.
        assertEquals(trxId, trxInput.getText().toString());
    }

    @Test
    public void nagadDeposit() {
        // Each test signs in its own user. An expected balance equal to the deposit (500.00 after
        // depositing 500.00) means that user starts at zero.
        signIn(4, "dave");
        deposit(NagadTransactions.class, R.id.nagadPersonal, "01712345678", "Nagad number copied!", "NG7Q2K9XA1",
                "Deposit of 500.00 verified. New balance: 500.00");
    }

    @Test
    public void rocketDeposit() {
        signIn(5, "erin");
        deposit(RocketTransaction.class, R.id.rocketPersonal, "018765432109", "Rocket number copied!", "RK5M8P3ZB2",
                "Deposit of 300.00 verified. New balance: 300.00");
    }
}
