/*
 * Shows a Nagad number fetched from the server, lets the user copy it, and submits a transaction
 * id for server verification. onCreate starts the number fetch first, and that call is what
 * creates requestQueue. The submit path in verifyTransaction reuses the same queue, so the fetch
 * must run before any submit. The username sent with the id comes from the "myAPP" preferences and
 * is read at click time, so a later change is picked up. onDestroy stops the shared queue.
 */
package com.belrelia.invastor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class NagadTransactions extends AppCompatActivity {
    private TextView nagadNumber;
    private AppCompatButton btnSubmit;
    private Button btnCopy;
    private EditText transactionIdInput;
    /**
     * Assigned only in fetchNumbers; verifyTransaction and onDestroy both use it and rely on that
     * call having run.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is drawn under the system bars, so the insets listener below pads the root view
        // to keep it clear of them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.nagad_transactions);

        nagadNumber = findViewById(R.id.nagadPersonal);
        btnCopy = findViewById(R.id.btn_copy);
        btnSubmit = findViewById(R.id.btn_submit);
        transactionIdInput = findViewById(R.id.transaction_id);
        // These are the "myAPP" preferences, not the "UserPrefs" used by the NFT screens; this
        // screen reads only "username" from them.
        final SharedPreferences preferences = getSharedPreferences("myAPP",MODE_PRIVATE);
        // Must run before the submit listener can fire, since it creates requestQueue.
        fetchNumbers();

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the view shows: the layout's initial text until the fetch
                // replies, or "N/A" when the reply lacks the key.
                copyToClipboard(nagadNumber.getText().toString());
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty.
                String trxID = transactionIdInput.getText().toString().trim();
                final String username = preferences.getString("username",null);
                // A missing username gives the same "Enter Transaction ID!" toast as an empty id.
                if (username != null && !username.isEmpty() && !trxID.isEmpty()) {

                    verifyTransaction(username, trxID);
                } else {
                    Toast.makeText(NagadTransactions.this, "Enter Transaction ID!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.nagad), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Padding equals the system bar insets; returning insets unconsumed lets child views
            // see them too.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // "Nagad Number" is the clip's label; the copied content is text.
        ClipData clip = ClipData.newPlainText("Nagad Number", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Nagad number copied!", Toast.LENGTH_SHORT).show();
    }
    private void verifyTransaction(String username, String trxID) {

        String url = "https://nft-market.example/trove_nft/transection_file/private_transection_checker_api/verify_transaction.php";
        // The lambdas run in the activity, so this refers to the activity and its views can be
        // used on the main thread.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        // The server's message is shown on both success and failure; only success
                        // clears the input, so a failed id stays for editing.
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                        Log.d("Verify_Response", "message " + message);
                        if (status.equals("success")){
                            transactionIdInput.setText("");
                        }
                    } catch (JSONException e) {
                        // Reached when the reply is not JSON or lacks "status" or "message".
                        e.printStackTrace();
                        Toast.makeText(this, "Response Error!", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // Every Volley error gives this one toast; unlike fetchNumbers, it does not go
                    // through handleVolleyError.
                    Toast.makeText(this, "Server Error!", Toast.LENGTH_SHORT).show();
                }) {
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


    // Fetches the Nagad number to display
    private void fetchNumbers() {
        String urln = "https://nft-market.example/trove_nft/transection_file/private_transection_checker_api/get_numbers.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urln,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This endpoint reports a boolean "success", while the verify endpoint
                            // reports a string "status".
                            boolean success = jsonObject.getBoolean("success");

                            if (success) {
                                // Access the "data" object and fetch values for "nagad"
                                String nagad = jsonObject.getJSONObject("data").optString("nagad", "N/A");
                                nagadNumber.setText(nagad);
                            } else {
                                Toast.makeText(NagadTransactions.this, "No data found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // JSON errors are only logged, and the number view keeps its current
                            // text.
                            Log.e("Volley", "JSON Error: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolleyError(error);
                        Log.e("Volley", "Error: " + error.toString());
                    }
                });

        // Only the fetch gets the 10,000 ms timeout; the verify request keeps Volley's default
        // policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new queue for each call to this method; verifyTransaction uses whichever queue was
        // created last.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatch threads; this throws if fetchNumbers never ran.
        requestQueue.stop();
    }


    private void handleVolleyError(VolleyError error) {
        // Checked in order, so an error that carries an HTTP response is only logged with its
        // status code, without a toast.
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
