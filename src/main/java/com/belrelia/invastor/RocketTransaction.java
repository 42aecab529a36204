/*
 * Runs the Rocket payment screen. It fetches a Rocket number from the server and shows it, lets
 * the user copy it, and sends a typed transaction ID together with the username stored in the
 * "myAPP" preferences for verification. fetchNumbers creates the RequestQueue that
 * verifyTransaction later reuses, so onCreate calls it before the submit listener can fire, and
 * onDestroy stops that queue. Both server calls expect JSON replies and report results through
 * toasts.
 */
package com.belrelia.invastor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketTransaction extends AppCompatActivity {

    private TextView rocketNumber;
    private Button btnCopy;
    private AppCompatButton btnSubmit;
    private EditText transactionIdInput;
    /**
     * Created in fetchNumbers, shared with verifyTransaction and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.rocket_transaction);

        rocketNumber = findViewById(R.id.rocketPersonal);
                btnCopy = findViewById(R.id.btn_copy);
                btnSubmit = findViewById(R.id.btn_submit);
                transactionIdInput = findViewById(R.id.transaction_id);

        // The username is read inside the click handler, so a value saved after the screen opened
        // is still picked up.
        SharedPreferences myPrefs = getSharedPreferences("myAPP", Context.MODE_PRIVATE);

        fetchNumbers();

        // Copies whatever the view shows at click time: the layout's own text until the fetch
        // succeeds, or "N/A" if the reply had no rocket entry.
        btnCopy.setOnClickListener(v -> copyToClipboard(rocketNumber.getText().toString()));

        btnSubmit.setOnClickListener(v -> {

            String trxID = transactionIdInput.getText().toString().trim();
            String username = myPrefs.getString("username",null);

            // Both values must be non-empty. A missing username also produces the transaction-ID
            // toast, because the two checks share one message.
            if(username != null && !username.isEmpty() && !trxID.isEmpty()){
                verifyTransaction(username, trxID);
            }else {
                Toast.makeText(this, "Enter Transaction ID!", Toast.LENGTH_SHORT).show();
            }
        });

        // EdgeToEdge lets content draw under the system bars, so the root view is padded by their
        // insets to keep the controls visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rocket), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Rocket Number", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Rocket number copied!", Toast.LENGTH_SHORT).show();
    }

    private void verifyTransaction(String username, String trxID) {
        String url = "https://nft-backend.example/trove_nft/transection_file/private_transection_checker_api/verify_transaction.php";

        // StringRequest sends getParams as a form-encoded POST body. No retry policy is set, so
        // Volley's defaults apply. Failures show one generic toast without going through
        // handleVolleyError.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both keys are required. A reply missing either one throws and shows
                        // "Response Error!" in place of the server message.
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

                        Log.d("Verify_Response","message "+message);
                        // Only an exact "success" clears the field. Any other status keeps the ID
                        // so the user can correct it and resend.
                        if (status.equals("success")) {
                            transactionIdInput.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Response Error!", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(this, "Server Error!", Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("trx_id", trxID);
                return params;
            }
        };

        requestQueue.add(request);
    }


    private void fetchNumbers() {
        String urln = "https://nft-backend.example/trove_nft/transection_file/private_transection_checker_api/get_numbers.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                urln, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws when "success" is absent. The catch only logs this, so the
                    // number view is left unchanged.
                    boolean success = jsonObject.getBoolean("success");

                    if (success) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String rocket = data.optString("rocket", "N/A");

                        rocketNumber.setText(rocket);
                    } else {
                        Toast.makeText(RocketTransaction.this, "No data found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.e("Volley", "JSON Error: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolleyError(error);
                Log.e("Volley", "Error: " + error.toString());
            }
        });

        // The first attempt gets 10 s and the one default retry, with multiplier 1, gets 20 s
        // before handleVolleyError runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue is assigned here before anything is added to it, and verifyTransaction relies
        // on this assignment having already happened.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private void handleVolleyError(VolleyError error) {
        // An HTTP error status is only logged. The toast branches cover a timeout, a lost
        // connection and any other failure, in that order of checks.
        if (error.networkResponse != null) {
            Log.e("API_ERROR", "Server Error: " + error.networkResponse.statusCode);
        } else if (error instanceof TimeoutError) {
            Log.e("API_ERROR", "Request Timed Out! Check your internet.");
            Toast.makeText(this, "Check your internet.", Toast.LENGTH_SHORT).show();
        } else if (error instanceof NoConnectionError) {
            Log.e("API_ERROR", "No Internet Connection!");
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("API_ERROR", "Unexpected Error: " + error.getMessage());
            Toast.makeText(this, "Unexpected Error! Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
