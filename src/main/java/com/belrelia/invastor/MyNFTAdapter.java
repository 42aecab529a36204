/*
 * Binds a list of owned NFTs into RecyclerView rows and wires each row's sell button to a POST
 * request. Each row shows the purchase price and an image loaded from the item's URL. A sell click
 * reads the stored user id from the "UserPrefs" preferences and sends it with the NFT id. On a
 * success reply, the returned price is written into the same MyNft object and that row is redrawn.
 * The adapter keeps the caller's list reference, so the price change is also visible to whoever
 * built the list.
 */
package com.belrelia.invastor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNFTAdapter extends RecyclerView.Adapter<MyNFTAdapter.MyNFTViewHolder> {
    /**
     * The adapter only reads this list and changes prices on its elements; it never adds or
     * removes items, so indexOf positions match the rows.
     */
    private List<MyNft> nftList;
    /**
     * Stays null until the first sell click, which creates it from that row's context; every later
     * sell reuses the same queue.
     */
    private RequestQueue queue;

    public MyNFTAdapter(List<MyNft> nftList) {
        this.nftList = nftList;
    }

    @NonNull
    @Override
    public MyNFTViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the layout's parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_nft_item, parent, false);
        return new MyNFTViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyNFTViewHolder holder, int position) {
        MyNft nft = nftList.get(position);
        // Two decimals in the default locale, e.g. 12.5 shows as "$ 12.50", or with a comma
        // separator in some locales.
        holder.buyPrice.setText(String.format("$ %.2f", nft.getBuyPrice()));

        // Load the image from URL using Picasso
        Picasso.get()
                .load(nft.getImageUrl())
                .into(holder.nftImage);

        // The lambda captures this nft object rather than the position, so a click acts on the
        // item bound at that time; rebinding the holder replaces the listener.
        holder.sellBtn.setOnClickListener(v -> {
            SharedPreferences prefs = holder.itemView.getContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
            // With nothing stored, the fallback "default_value" is non-empty and passes the check
            // below, then fails parseInt, so the click only logs and sends nothing.
            String userId = prefs.getString("user_id", "default_value");

            // Check if userId is not null or empty
            if (userId != null && !userId.isEmpty()) {
                try {
                    // Only validates that the stored ID is numeric
                    Integer.parseInt(userId);
                    String nft_id = String.valueOf(nft.getNftId());
                    String url ="https://nft-market.example/trove_nft/buy_sell_nft/nfts/sell_nft.php";

                    // Volley delivers both callbacks on the main thread, so the toasts and
                    // notifyItemChanged below can touch views directly.
                    StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // Parse the JSON response
                                        JSONObject jsonResponse = new JSONObject(response);
                                        // A missing "status" key throws JSONException and ends in
                                        // the generic toast in the catch below.
                                        String status = jsonResponse.getString("status");

                                        // Any status other than "success" counts as failure; if
                                        // that reply also lacks "message", getString throws into
                                        // the same catch.
                                        if (status.equals("success")) {
                                            double newPrice = jsonResponse.getDouble("new_price");
                                            double newWalletBalance = jsonResponse.getDouble("new_wallet_balance");
                                            Toast.makeText(holder.itemView.getContext(), "NFT sold successfully! New price: $" + newPrice, Toast.LENGTH_SHORT).show();
                                            Toast.makeText(holder.itemView.getContext(), "Your wallet balance: $" + newWalletBalance, Toast.LENGTH_SHORT).show();
                                            // Store the new price and redraw the row that shows this NFT
                                            nft.setBuyPrice(newPrice);
                                            // MyNft does not override equals, so indexOf matches
                                            // by identity and finds the item's current position
                                            // even if rows moved after binding.
                                            notifyItemChanged(nftList.indexOf(nft));
                                        } else {
                                            Toast.makeText(holder.itemView.getContext(), "Failed to sell NFT: " + jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        Toast.makeText(holder.itemView.getContext(), "Error processing response", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Handle error
                                    Toast.makeText(holder.itemView.getContext(), "Error: " + error.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() {
                            // Volley sends these as a form-encoded POST body; both values are
                            // effectively final locals captured from the click.
                            Map<String, String> params = new HashMap<>();
                            params.put("user_id", userId);
                            params.put("nft_id", nft_id);
                            return params;
                        }
                    };

                    // Add the request to the adapter's one request queue
                    if (queue == null) {
                        queue = Volley.newRequestQueue(holder.itemView.getContext());
                    }
                    queue.add(postRequest);
                } catch (NumberFormatException e) {
                    // Reached only when the stored id is not an integer, e.g. "default_value"; no
                    // request is built.
                    Log.e("Error", "Invalid user ID", e);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return nftList.size();
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById.
     */
    public class MyNFTViewHolder extends RecyclerView.ViewHolder {
        TextView buyPrice,buyTime;
        ImageView nftImage;
        AppCompatButton sellBtn;

        public MyNFTViewHolder(@NonNull View itemView) {
            super(itemView);
            buyPrice = itemView.findViewById(R.id.buyPrice);
            nftImage = itemView.findViewById(R.id.nftImage);
            sellBtn = itemView.findViewById(R.id.sellBtn);
        }
    }
}
