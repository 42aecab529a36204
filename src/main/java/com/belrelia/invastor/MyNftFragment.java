/*
 * Shows the signed-in user's NFTs. On view creation it reads the numeric user id from "UserPrefs"
 * and issues one GET for that user's list. When the reply arrives it builds MyNft objects and
 * attaches a new MyNFTAdapter. A non-success status or a network error makes animLay visible, with
 * a toast. The request queue belongs to the current view and is shut down in onDestroyView.
 */
package com.belrelia.invastor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNftFragment extends Fragment {

    private RecyclerView recyclerView;
    private MyNFTAdapter adapter;
    /**
     * Replaced on every success reply and handed to the new adapter, which then shares it.
     */
    private List<MyNft> nftList;
    /**
     * Ends with a slash; fetchMyNfts appends the script name and query.
     */
    private static final String BASE_URL = "https://nft-market.example/trove_nft/buy_sell_nft/nfts/";
    private LinearLayout animLay;
    private LottieAnimationView animationView;
    /**
     * Created inside fetchMyNfts, so it stays null when no valid user id was found, which is why
     * onDestroyView checks it.
     */
    private RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_nft, container, false);
        recyclerView = view.findViewById(R.id.buy_RecyclerView);
        animLay = view.findViewById(R.id.animLay);
        // The layout manager is set before any adapter exists, so the list can draw as soon as the
        // adapter arrives asynchronously.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Retrieve user ID from SharedPreferences
        SharedPreferences prefs = requireContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        // The null fallback means a missing id skips the fetch entirely instead of sending a bogus
        // value.
        String user_Id = prefs.getString("user_id", null);

        if (user_Id != null && !user_Id.isEmpty()) {
            try {
                int userId = Integer.parseInt(user_Id);
                Log.d("UserId","This: " + userId);
                fetchMyNfts(userId); // Fetch NFTs with the user ID from SharedPreferences
            } catch (NumberFormatException e) {
                Log.e("Error", "Invalid user_id format", e);
            }
        }
        // This check runs after the request is already queued and does not stop it; when offline,
        // the request still fails through the error listener.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void fetchMyNfts(int userId) {
        // For user 42 this gives BASE_URL + "fetch_mynfts.php?user_id=42"; an int needs no URL
        // encoding.
        String url = BASE_URL + "fetch_mynfts.php?user_id=" + userId;

        queue = Volley.newRequestQueue(requireContext());
        Log.d("UserId", "This Volley Request: " + userId);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            // Any other status is treated as "no NFTs"; the list is left without
                            // an adapter.
                            if (status.equals("success")) {
                                JSONArray nftsArray = response.getJSONArray("nfts");
                                // A new list per reply, so no earlier adapter holds a reference to
                                // it.
                                nftList = new ArrayList<>();

                                for (int i = 0; i < nftsArray.length(); i++) {
                                    JSONObject nftObject = nftsArray.getJSONObject(i);
                                    // If any field is missing, getInt, getDouble or getString
                                    // throws before setAdapter, so the whole reply is discarded
                                    // with the parsing toast.
                                    MyNft nft = new MyNft(
                                            nftObject.getInt("nft_id"),
                                            nftObject.getString("image_url"),
                                            nftObject.getDouble("purchase_price"),
                                            nftObject.getString("purchase_time")
                                    );
                                    nftList.add(nft);
                                }

                                adapter = new MyNFTAdapter(nftList);
                                // The whole adapter is replaced rather than notified, because each
                                // reply builds a new list.
                                recyclerView.setAdapter(adapter);
                            } else {
                                animLay.setVisibility(View.VISIBLE);
                                Toast.makeText(requireContext(), "No NFTs found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(requireContext(), "Error parsing JSON", Toast.LENGTH_SHORT).show();
                            Log.e("JSONError", "Error: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        animLay.setVisibility(View.VISIBLE);
                        handleVolleyError(error);
                    }
                });
        // Each attempt waits 10,000 ms before timing out, using Volley's default retry count and
        // backoff multiplier; a final timeout arrives as TimeoutError.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the view is gone is dropped with the queue.
        if (queue != null) {
            // The predicate matches every request in this queue.
            queue.cancelAll(request -> true);
            queue.stop();
        }
    }

    private void handleVolleyError(VolleyError error) {
        // The checks are ordered, so any error that carries an HTTP response is only logged with
        // its status code, without a toast, whatever its type.
        if (error.networkResponse != null) {
            Log.e("API_ERROR", "Server Error: " + error.networkResponse.statusCode);
        } else if (error instanceof TimeoutError) {
            Log.e("API_ERROR", "Request Timed Out! Check your internet.");
            Toast.makeText(requireContext(), "Check your internet.", Toast.LENGTH_SHORT).show();
        } else if (error instanceof NoConnectionError) {
            Log.e("API_ERROR", "No Internet Connection!");
            Toast.makeText(requireContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("API_ERROR", "Unexpected Error: " + error.getMessage());
            Toast.makeText(requireContext(), "Unexpected Error! Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
