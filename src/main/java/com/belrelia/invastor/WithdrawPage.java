/*
 * Runs a withdrawal screen where the user enters an amount, picks a network and confirms an
 * emailed six-character code before a withdrawal POST can be sent. onCreate binds the views, fills
 * the wallet address from saved preferences and wires the listeners. The amount field recalculates
 * a 20% fee on every keystroke, the send button asks the server for a code, and the code field
 * calls verifyOtp once it holds six characters. The withdraw button starts disabled, and only a
 * success reply from verifyOtp enables it. All three network calls share one Volley queue, which
 * is created in onCreate and cancelled and stopped in onDestroy.
 */
package com.belrelia.invastor;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawPage extends AppCompatActivity {

    private EditText requestAmount, emailVerify;
    private TextView wAddress, serviceF, availableB, otpStatusText;
    private AppCompatButton withdrawBtn, sendOtpBtn,verifyOtp;
    private LinearLayout mfsLay;
    private String correctCode = "";
    private RadioGroup selectRadioBtn;
    /**
     * Single queue owned by this activity instance; every request below is added here so onDestroy
     * can cancel them all together.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drawing edge to edge puts content behind the system bars, so the insets listener at the
        // end of onCreate pads the root view to compensate.
        EdgeToEdge.enable(this);
        setContentView(R.layout.withdraw_page);
        withdrawBtn = findViewById(R.id.btn_withdraw);
        requestAmount = findViewById(R.id.requestAmount);
        emailVerify = findViewById(R.id.emailVerify);
        wAddress = findViewById(R.id.wAddress);
        availableB = findViewById(R.id.availableBalance);
        serviceF = findViewById(R.id.serviceFee);
        sendOtpBtn = findViewById(R.id.sandOTP);
        mfsLay = findViewById(R.id.mfsLay);
        otpStatusText = findViewById(R.id.otpStatusText);

        selectRadioBtn = findViewById(R.id.selectNetwork);

        // If no address was saved under this key, the TextView keeps its layout text, and that
        // text is what the withdraw click sends as wallet_address.
        SharedPreferences saveW = getSharedPreferences("depositAddress", MODE_PRIVATE);
        String deposit_address = saveW.getString("depositAddress", null);
        if (deposit_address != null) {wAddress.setText(deposit_address);}


        // This one preferences handle is captured by every listener below; user_id is read from it
        // at the moment of each click or edit, not cached, so a null id is passed on as null.
        SharedPreferences prefers = getSharedPreferences("UserPrefs", MODE_PRIVATE);



        // Withdrawing is locked until verifyOtp gets a success status, so the code check always
        // comes before the withdraw request can be sent.
        withdrawBtn.setEnabled(false);
        requestQueue = Volley.newRequestQueue(this);




        try {
            // The static MY_KEY on EncryptionMethods is set before any request can go out; any
            // exception is rethrown unchecked, so a failure here ends onCreate.
            EncryptionMethods.MY_KEY = EncryptionMethods.encryptData("PLACEHOLDER_KEY");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        requestAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every character change, so the fee and net labels always match the
                // current field text, including when it is cleared.
                calculateServiceFee();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        mfsLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the MFSWithdraw screen on top; this activity stays on the back stack with
                // its queue still alive.
                startActivity(new Intent(WithdrawPage.this, MFSWithdraw.class));
            }
        });




        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = requestAmount.getText().toString().trim();
                String wa = wAddress.getText().toString().trim();
                String userId = prefers.getString("user_id", null);
                int selectedId = selectRadioBtn.getCheckedRadioButtonId();

                String network = "";

                if (selectedId != View.NO_ID) {
                    // Looks the id up in the whole activity layout; the button's visible label
                    // becomes the network value posted to the server.
                    RadioButton selectedRadioButton = findViewById(selectedId);
                    network = selectedRadioButton.getText().toString();
                }

                // The checks are not exclusive: with an empty amount and no network, the user sees
                // this toast, the field error and the "Select a network" toast.
                if (amount.isEmpty() ||selectedId == View.NO_ID) {
                    Toast.makeText(WithdrawPage.this, "All Filed Required", Toast.LENGTH_SHORT).show();
                }

                if (amount.isEmpty()) {
                    requestAmount.setError("insert your minimum withdraw amount");
                }

                if (selectedId == View.NO_ID) {
                    Toast.makeText(WithdrawPage.this, "Select a network", Toast.LENGTH_SHORT).show();
                } else if (!amount.isEmpty()) {
                    withdrawRequest(userId,wa,amount, network);
                }

            }
        });

        emailVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String otp = editable.toString();
                String userId = prefers.getString("user_id", null);
                // Exactly six characters triggers a check, and every later edit that leaves six
                // characters sends another verify request.
                if (otp.length() == 6) {
                    verifyOtp(otp, userId);
                }
            }
        });

        sendOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String userId = prefers.getString("user_id", null);
                // The reply is not checked for its content; any non-error HTTP response counts as
                // sent.
                sendOtp(userId);
            }
        });
        // Applies the system bar insets as padding on the root view, so the top and bottom edges
        // are not hidden under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.withdraw), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

    }

    private void withdrawRequest(String userId, String withdrawAddress, String amount, String network) {
        String url = "https://api.example/backend/transection_file/withdraw_request.php";
        Log.d("WithdrawRequest", "Amount: " + amount + ", Network: " + network);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("ServerResponse", "Response: " + response);

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // The status value is read but not used; the call still throws if the key is
                    // missing, which sends the reply to the catch block.
                    jsonResponse.getString("status");
                    String message = jsonResponse.getString("message");

                    Log.d("ServerResponse", "message: " + message);

                    // Whatever message the server returns is shown as is, whether it reports
                    // success or rejection.
                    new AlertDialog.Builder(WithdrawPage.this)
                            .setTitle("Withdraw Response")
                            .setMessage(message)
                            .create()
                            .show();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(WithdrawPage.this, "JSON Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }}
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = "Unknown error";
                // networkResponse is null when no HTTP reply arrived, such as a timeout or no
                // connection, which leaves "Unknown error"; otherwise the raw response body is
                // decoded and shown.
                if (error.networkResponse != null) {
                    errorMessage = new String(error.networkResponse.data);
                }
                Toast.makeText(WithdrawPage.this, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("VolleyError", errorMessage);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> userData = new HashMap<>();
                userData.put("amount", amount);
                userData.put("network", network);
                userData.put("wallet_address", withdrawAddress);
                userData.put("user_id",userId);
                Log.d("RequestParams", "Sending: " + userData.toString());
                return userData;
            }
        };

        requestQueue.add(stringRequest);
    }

    private  void sendOtp (String userId) {
        String url = "https://api.example/backend/email_verify/send_mail.php";

        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    Toast.makeText(getApplicationContext(), "OTP Sent!", Toast.LENGTH_SHORT).show();
                }, error -> {
            Toast.makeText(getApplicationContext(), "Failed to send OTP", Toast.LENGTH_SHORT).show();

            Log.d("OTP Check", "Send of failed" + error);
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // This endpoint is sent the key "userId", while the withdraw and verify calls use
                // "user_id".
                params.put("userId", userId);
                return params;
            }

        };

        requestQueue.add(request);
    }


    private void verifyOtp(String otp, String userId) {
        String url = "https://api.example/backend/email_verify/verify_otp.php";

        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only the exact string "success" unlocks the withdraw button; any other
                        // status locks it again, so a later wrong code cancels an earlier valid
                        // one.
                        if (json.getString("status").equals("success")) {
                            otpStatusText.setVisibility(View.VISIBLE);
                            otpStatusText.setText("✅ OTP Valid");
                            otpStatusText.setTextColor(Color.GREEN);
                            withdrawBtn.setEnabled(true);
                        } else {
                            otpStatusText.setVisibility(View.VISIBLE);
                            otpStatusText.setText("❌ Invalid OTP");
                            otpStatusText.setTextColor(Color.RED);
                            withdrawBtn.setEnabled(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparseable reply hides the status text and locks withdrawing,
                        // treating it the same as an invalid code.
                        otpStatusText.setVisibility(View.GONE);
                        withdrawBtn.setEnabled(false);
                        Toast.makeText(getApplicationContext(), "Failed to verify OTP", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // On a network error the status text is hidden, but the button keeps whatever
                    // state the last parsed reply left it in.
                    otpStatusText.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Failed to verify OTP", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("otp", otp);
                return params;
            }
        };



        // Sets a 10000 ms socket timeout and keeps Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Derives the fee and net amount from the field text; for example, "100" gives a fee of $
     * 20.00 and a net amount of $ 80.00.
     */
    private void calculateServiceFee() {
        String inputText = requestAmount.getText().toString().trim();

        if (!inputText.isEmpty()) {
            try {
                // Parse input amount
                double amount = Double.parseDouble(inputText);

                // Calculate 20% Service Fee
                double serviceFee = amount * 0.20; // 20% fee
                // Net is the amount minus 20%, or 80% of the input; a negative input such as "-10"
                // gives a fee of -2.00 and a net of -8.00.
                double availableBalance = amount - serviceFee;

                // Set values in TextViews
                serviceF.setText(String.format("$ %.2f", serviceFee));
                // Two decimals are kept by rounding only for display, so 12.345 shows as a fee of
                // $ 2.47 and a net of $ 9.88.
                availableB.setText(String.format("$ %.2f", availableBalance));
            } catch (NumberFormatException e) {
                // Input that is not a number, such as "12a" or ".", shows "Invalid Amount" in both
                // labels instead of a figure.
                serviceF.setText("Invalid Amount");
                availableB.setText("Invalid Amount");
            }
        } else {
            // An empty or all-space field resets both labels to zero rather than leaving the last
            // figures.
            serviceF.setText("$ 0.00");
            availableB.setText("$ 0.00");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that comes after the screen is gone is dropped: its dialog has no window left.
        requestQueue.cancelAll(request -> true);
        // Stopping halts the queue's dispatcher threads, so nothing can be added to it after the
        // activity is destroyed.
        requestQueue.stop();
    }
}
