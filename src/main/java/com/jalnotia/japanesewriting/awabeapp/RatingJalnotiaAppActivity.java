/*
 * Shows a dialog in the shared layout that asks the user to rate this app. Rate marks the app as
 * rated in ReferenceControl, opens the store page for this app's own package and finishes. Cancel
 * only finishes.
 */
package com.jalnotia.japanesewriting.awabeapp;

import android.widget.Button;
import android.widget.TextView;

import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.base.BaseActivity;

/**
 * Asks for a rating: rating opens this app's store page and is remembered.
 */
public class RatingJalnotiaAppActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.txt_body)).setText(R.string.rate_ask);
        Button btnRate = findViewById(R.id.btn_ok);
        btnRate.setText("Rate");
        btnRate.setOnClickListener(v -> {
            // Stored before the store is opened, so the flag is saved even if starting the store
            // activity throws.
            ReferenceControl.setRatedApp(this, true);
            UtilFunction.gotoAppMarket(this, getPackageName());
            finish();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
    }
}
