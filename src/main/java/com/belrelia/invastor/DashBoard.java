/*
 * Hosts one fragment at a time in hostLay and routes menu picks. My NFTs and the referred-users
 * item replace that fragment. The Nagad, Rocket and withdraw items instead start their own
 * activities on top, so the dashboard and its current fragment stay underneath.
 */
package com.belrelia.invastor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The launcher: hosts My NFTs in hostLay and, from its menu, the referred users or the deposit and
 * withdraw screens.
 */
public class DashBoard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dash_board);
        // Skipped when state is restored, because the fragment manager re-adds whichever fragment
        // was showing; replacing here would force the screen back to My NFTs after a rotation.
        if (savedInstanceState == null) {
            show(new MyNftFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drawer_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_mynft) {
            show(new MyNftFragment());
        } else if (id == R.id.myTeam) {
            show(new Referred_User());
        } else if (id == R.id.nagadCard) {
            startActivity(new Intent(this, NagadTransactions.class));
        } else if (id == R.id.rocketCard) {
            startActivity(new Intent(this, RocketTransaction.class));
        } else if (id == R.id.withdraw) {
            startActivity(new Intent(this, WithdrawPage.class));
        } else {
            // Ids not handled above fall through to the superclass, and its result is returned in
            // place of true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void show(Fragment fragment) {
        // replace discards the current fragment, so picking My NFTs again builds a fresh one that
        // loads anew. commit is asynchronous, which is why the tests run the looper before
        // checking hostLay.
        getSupportFragmentManager().beginTransaction().replace(R.id.hostLay, fragment).commit();
    }
}
