/*
 * Opens a page in an in-app WebView. Callers start it through startAgentWebActivity, which puts
 * the address under the "url" extra that main reads back.
 */
package com.garmevik.phonelive.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garmevik.phonelive.R;

/**
 * 网页
 */
public class AgentWebActivity extends AbsActivity {

    public static void startAgentWebActivity(Context context, String url) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_web;
    }

    @Override
    protected void main() {
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links load in this WebView rather than being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
