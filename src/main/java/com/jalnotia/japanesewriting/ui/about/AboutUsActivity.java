/*
 * Shows the app name and description in the shared dialog layout. The confirm button is hidden, so
 * only cancel, which closes the screen, remains.
 */
package com.jalnotia.japanesewriting.ui.about;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.base.BaseActivity;

/**
 * The app's name and what it does.
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Callers start the screen with startActivity(newInstance(context)); no extras are needed.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.txt_body)).setText(R.string.app_des);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
    }
}
