/*
 * Tests the withdraw screen: the fee preview as the amount changes, the inset padding on its root,
 * the emailed-OTP flow through to a withdrawal, and the MFS row that opens MFSWithdraw. The OTP
 * test reads the code from the stub backend's outbox file, so it relies on the stub writing there
 * relative to the same working directory.
 */
package com.belrelia.invastor;

import static com.belrelia.invastor.TestSupport.signIn;
import static com.belrelia.invastor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WithdrawPageTest {

    /**
     * Reads a TextView's text by id; the cast fails at once if the id names another kind of view.
     */
    private String text(WithdrawPage page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServiceFeeOfTheAmount() {
        signIn(6, "frank");
        WithdrawPage page = Robolectric.setupActivity(WithdrawPage.class);
        EditText amount = page.findViewById(R.id.requestAmount);
        amount.setText("100");
        // A 20% fee: 100 gives a 20.00 fee and 80.00 remaining. The fields update as soon as
        // setText runs, with no looper step. A non-number shows Invalid Amount in the fee field.
        assertEquals("$ 20.00", text(page, R.id.serviceFee));
        assertEquals("$ 80.00", text(page, R.id.availableBalance));
        amount.setText("ten");
        assertEquals("Invalid Amount", text(page, R.id.serviceFee));
    }

    @Test
    public void appliesTheSystemBarInsetsOnOpening() {
        signIn(6, "frank");
        View root = Robolectric.setupActivity(WithdrawPage.class).findViewById(R.id.withdraw);
        // Insets of 24 top and 48 bottom must come back as padding, which proves the listener set
        // in onCreate is attached to the withdraw root.
        ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, root.getPaddingTop());
        assertEquals(48, root.getPaddingBottom());
    }

    @Test
    public void withdrawsAfterTheMailedOtp() throws Exception {
        signIn(6, "frank");
        WithdrawPage page = Robolectric.setupActivity(WithdrawPage.class);
        assertEquals("0x5e1f00b1c2d3e4f5a6b7c8d9e0f1a2b3c4d5e6f7", text(page, R.id.wAddress));
        TextView status = page.findViewById(R.id.otpStatusText);
        EditText otpInput = page.findViewById(R.id.emailVerify);

        page.findViewById(R.id.sandOTP).performClick();
        waitUntil(() -> "OTP Sent!".equals(ShadowToast.getTextOfLatestToast()));
        // The stub writes each mail as one line, so the last line is the one just sent. It is
        // addressed to the user and ends in the six-character code.
        List<String> outbox = Files.readAllLines(Path.of("stubs/.run/outbox.txt"));
        String mail = outbox.get(outbox.size() - 1);
        assertTrue(mail, mail.startsWith("To: frank@mail.example"));
        String otp = mail.substring(mail.length() - 6);
        // Builds a wrong code by adding 1 to the last digit mod 10, so 482919 becomes 482910; it
        // therefore always differs from the real one.
        otpInput.setText(otp.substring(0, 5) + (char) ('0' + (otp.charAt(5) - '0' + 1) % 10));
        // The code is checked as the text changes, with no click needed, and the withdraw button
        // stays disabled until a valid code is entered.
        waitUntil(() -> "❌ Invalid OTP".equals(status.getText().toString()));
        assertFalse(page.findViewById(R.id.btn_withdraw).isEnabled());
        otpInput.setText(otp);
        waitUntil(() -> "✅ OTP Valid".equals(status.getText().toString()));
        assertTrue(page.findViewById(R.id.btn_withdraw).isEnabled());

        EditText amount = page.findViewById(R.id.requestAmount);
        // With no amount and no network chosen, submitting flags the amount field and shows two
        // toasts, the network one last.
        page.findViewById(R.id.btn_withdraw).performClick();
        assertNotNull(amount.getError());
        assertTrue(ShadowToast.showedToast("All Filed Required"));
        assertEquals("Select a network", ShadowToast.getTextOfLatestToast());

        amount.setText("30");
        page.findViewById(R.id.bep20).performClick();
        page.findViewById(R.id.btn_withdraw).performClick();
        // The confirmation comes back as an alert dialog that names the amount, the network and
        // the remaining balance.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Withdraw of 30.00 via BEP20 requested. Balance: 70.00", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void mfsRowOpensTheMfsWithdrawScreen() {
        signIn(6, "frank");
        WithdrawPage page = Robolectric.setupActivity(WithdrawPage.class);
        page.findViewById(R.id.mfsLay).performClick();
        // The intent the click started is used to build MFSWithdraw, which checks that the screen
        // really inflates its mfs root.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MFSWithdraw.class.getName(), started.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MFSWithdraw.class, started).setup().get().findViewById(R.id.mfs));
    }
}
