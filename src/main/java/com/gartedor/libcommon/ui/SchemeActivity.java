/*
 * Handles VIEW intents by cutting the data URI from its last "http" onward and passing that text
 * to goScanConfirmPage. Without any "http" it just finishes, and other actions leave the activity
 * as it is.
 */
package com.gartedor.libcommon.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.gartedor.libcommon.R;
import com.gartedor.libcommon.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SchemeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheme;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            // Assumes a VIEW intent always carries a data URI.
            String url = data.toString();
            if (url.lastIndexOf("http") == -1) {
                goMain();
                return;
            }
            // 取出最后一个 http 开始的URL地址
            url = url.substring(url.lastIndexOf("http"));
            goScanConfirmPage(url);
        }
    }

    private void goMain() {
        finish();
    }

    private void goScanConfirmPage(String url) {
        Bundle bundle = new Bundle();
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        bundle.putString("code", url);
        finish();
    }
}
