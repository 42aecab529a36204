/*
 * Shows the mfswithdraw layout edge to edge and pads its mfs root by the system-bar insets, so
 * content stays clear of the status and navigation bars.
 */
package com.belrelia.invastor;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class MFSWithdraw extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.mfswithdraw);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mfs), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // This overwrites any padding the layout gave mfs, on every inset pass.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
}
