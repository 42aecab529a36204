/*
 * Binds User items to list rows. Each call reuses a recycled row when one is given, sets the name
 * and email, and hands the image to Picasso, which loads it off the main thread and sets it later.
 */
package com.belrelia.invastor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows each referred user in a ref_user_item row. It wraps the caller's list itself, so changes to
 * that list show after notifyDataSetChanged.
 */
public class UserAdapter extends ArrayAdapter<User> {

    public UserAdapter(Context context, ArrayList<User> users) {
        // Resource id 0 is passed because getView inflates its own layout, so the base class never
        // creates views itself.
        super(context, 0, users);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no row to recycle; attachToRoot false leaves adding the
            // row to the ListView.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ref_user_item, parent, false);
        }
        User user = getItem(position);
        TextView userName = convertView.findViewById(R.id.user_name);
        TextView userEmail = convertView.findViewById(R.id.user_email);
        ImageView profileImage = convertView.findViewById(R.id.profile_image);

        userName.setText(user.getName());
        userEmail.setText(user.getEmail());
        // Picasso ties the request to the ImageView, so a recycled row's earlier load is cancelled
        // rather than landing in the wrong row.
        Picasso.get().load(user.getImage()).into(profileImage);
        return convertView;
    }
}
