/*
 * Shows either the service protocol page or the privacy rules page from the app's bundled assets,
 * chosen by the "safeType" extra that LoginActivity sends, and sets the matching title.
 */
package com.fenrazo.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrazo.doctor.R;

public class PrivacySafeActivity extends BaseActivity {
    public RelativeLayout backButton;
    public TextView titleText;
    public String safeType;
    public WebView webView;
    @Override
    public void onDebouncedClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_rule);
        Intent srcIntent = getIntent();
        // A missing extra leaves safeType null, so neither a title nor a page is set.
        if (null != srcIntent) {
            safeType = srcIntent.getStringExtra("safeType");
        }
        initViews();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page is loaded again on every resume, after initViews has found the WebView.
        loadPage();
    }
    public final void applyTitle() {
        // Only "serviceProtocols" and "privacyRules" are recognised; any other value keeps the
        // layout's default title.
        if ("serviceProtocols".equals(safeType)) {
            titleText.setText(R.string.service_protocols_title);
        } else if ("privacyRules".equals(safeType)) {
            titleText.setText(R.string.privacy_rule_title);
        }
    }
    public final void initViews() {
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.top_title_text);
        webView = findViewById(R.id.privacy_rule_web);
        backButton.setVisibility(View.VISIBLE);
        // The back button goes through the base click filter, so a second tap within 1500 ms is
        // ignored.
        backButton.setOnClickListener(this);
        applyTitle();
    }
    public final void loadPage() {
        webView.setHorizontalScrollBarEnabled(false);
        if ("serviceProtocols".equals(safeType)) {
            webView.loadUrl("file:///android_asset/serviceProtocols.html");
        } else if ("privacyRules".equals(safeType)) {
            webView.loadUrl("file:///android_asset/privacyRules.html");
        }
    }
}
