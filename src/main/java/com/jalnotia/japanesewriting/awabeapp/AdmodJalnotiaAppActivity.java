/*
 * Shows one promoted app, taken from the intent, in the shared dialog layout with install and
 * cancel buttons. setUpView first raises two counters in ReferenceControl's preference file: one
 * keyed by the app's package and one overall. It then fills the title and body. Install opens the
 * store page for that same package and closes the screen, and cancel only closes it.
 */
package com.jalnotia.japanesewriting.awabeapp;

import android.widget.Button;
import android.widget.TextView;

import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.base.BaseActivity;

/**
 * Promotes one of the developer's other apps (EXTRA_APP_ENTRY) with a button to install it; each
 * showing is counted, for the app and in all.
 */
public class AdmodJalnotiaAppActivity extends BaseActivity {
    public static final String EXTRA_APP_ENTRY = "EXTRA_APP_ENTRY";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void setUpView() {
        // The intent must carry an AppEntry under EXTRA_APP_ENTRY, because its getters are called
        // without a null check.
        AppEntry appEntry = (AppEntry) getIntent().getSerializableExtra(EXTRA_APP_ENTRY);
        String key = appEntry.getStrpackage();
        // The package name is used as the preference key, so a package shown for the first time
        // reads 0 and is stored as 1.
        ReferenceControl.setIntValue(this, key, ReferenceControl.getIntValue(this, key) + 1);
        ReferenceControl.setNumAdsApp(this, ReferenceControl.getNumAdsApp(this) + 1);
        ((TextView) findViewById(R.id.txt_title)).setText(appEntry.getName());
        ((TextView) findViewById(R.id.txt_body)).setText(appEntry.getDescription());
        Button btnInstall = findViewById(R.id.btn_ok);
        btnInstall.setText("Install");
        btnInstall.setOnClickListener(v -> {
            UtilFunction.gotoAppMarket(this, key);
            finish();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
    }
}
