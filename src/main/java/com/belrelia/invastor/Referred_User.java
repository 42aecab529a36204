/*
 * Shows the users referred by the signed-in user. onCreateView reads the stored user_id from the
 * "UserPrefs" preferences, wires a UserAdapter to userList and calls getReferredUsers, which POSTs
 * the id as JSON and fills the list from the reply's "users" array. The fragment and the adapter
 * share the same userList instance, so the reply handler changes it in place and then calls
 * notifyDataSetChanged. A Lottie animation stands in for the list when the reply is empty,
 * malformed or failed, and onDestroyView cancels and stops the queue that getReferredUsers
 * created.
 */
package com.belrelia.invastor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Referred_User extends Fragment {

    private ListView listView;
    /**
     * Backing list handed to the adapter. It is cleared and refilled but never replaced, so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<User> userList;
    private UserAdapter adapter;
    /**
     * Assigned in getReferredUsers, which onCreateView calls, so it is set by the time
     * onDestroyView stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Empty-state animation, shown when there is nothing to list or the request fails.
     */
    private LottieAnimationView animView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.referred_user_fragment, container, false);

        animView = view.findViewById(R.id.animationView);
        listView = view.findViewById(R.id.listView);
        userList = new ArrayList<>();
        adapter = new UserAdapter(requireContext(), userList);
        listView.setAdapter(adapter);

        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("user_id", null);

        // Warn about missing connectivity; the request is still attempted
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }

        getReferredUsers(userId);

        return view;
    }


    private void getReferredUsers(String userId) {
        String url = "https://nft-backend.example/trove_nft/user_info/get_ref_user.php";

        // A new queue is built on every call; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(requireContext());

        // Create JSON object with user_id parameter
        JSONObject jsonBody = new JSONObject();
        try {
            // userId is null when no id was saved; Android's JSONObject.put removes a key given a
            // null value, so the body then goes out without user_id.
            jsonBody.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without a "users" array throws here, before the old entries
                            // are cleared, and lands in the catch.
                            JSONArray usersArray = response.getJSONArray("users");
                            userList.clear(); // Clear old data

                            for (int i = 0; i < usersArray.length(); i++) {
                                JSONObject userObj = usersArray.getJSONObject(i);
                                // A missing field throws JSONException: the catch below then
                                // shows the animation in place of the list.
                                String name = userObj.getString("name");
                                String email = userObj.getString("email");
                                String image = userObj.getString("image");

                                User user = new User(name, email, image);
                                userList.add(user);
                            }

                            // For an empty array only the animation is made visible; the list
                            // keeps whatever visibility it already had.
                            if (userList.isEmpty()) {
                                animView.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                animView.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Entries parsed before the failing one stay in userList, but the list
                            // view is hidden anyway.
                            adapter.notifyDataSetChanged();
                            animView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                handleVolleyError(error);
            }
        });

        // The first attempt times out after 10000 ms. Volley's default of one retry with backoff
        // multiplier 1 gives the retry 10000 + 10000 × 1 = 20000 ms before the error listener
        // runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonObjectRequest);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the view is gone is dropped with the queue.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    private void handleVolleyError(VolleyError error) {
        // An error that carries an HTTP status is only logged. Toasts appear only for a timeout,
        // no connection and any other failure, checked in that order.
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
