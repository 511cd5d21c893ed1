/*
 * Shows release notes for a new version and starts its download. launch passes the notes and a
 * full download address as Intent extras. initView reads them into fields, and the submit click
 * hands the stored address to AppUtils.startDownLoadApk and then closes the screen.
 */
package com.evredex.maintaincloud.systemmanage.about;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.utils.AppUtils;
import com.evredex.maintaincloud.R;

/**
 * 版本更新
 */
public class UpdateInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.tv_content)
    TextView content;
    /**
     * Copied from the Intent in initView; onClick relies on mUrl having been read there first.
     */
    private String mContent;
    private String mUrl;


    /**
     * The extra keys "content" and "url" must match the keys read in initView.
     */
    public static void launch(Context context, String content, String url) {
        Intent intent = new Intent(context, UpdateInfoActivity.class);
        intent.putExtra("content",content);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("版本更新");
        mContent = getIntent().getStringExtra("content");
        mUrl = getIntent().getStringExtra("url");
        content.setText(mContent);


    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // finish() closes the screen right after the download request is handed off, so
                // the user is returned to the previous screen.
                AppUtils.startDownLoadApk(this,mUrl);
                finish();
                break;


        }


    }
}
