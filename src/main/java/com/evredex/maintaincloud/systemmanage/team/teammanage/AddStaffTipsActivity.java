/*
 * Shows a fixed tips screen, opened from the staff-management "add staff" button, that sets its
 * own title when its views are set up. Both the back arrow and the submit button just close the
 * screen.
 */
package com.evredex.maintaincloud.systemmanage.team.teammanage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.evredex.maintaincloud.R;

public class AddStaffTipsActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AddStaffTipsActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_staff_tips;
    }

    @BindView(R.id.tv_title)
    TextView title;

    @Override
    protected void initView() {
        super.initView();
        title.setText("添加员工管理");
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Fall-through: submit does exactly what back does, so neither button hands any result
            // back to the screen that opened this one.
            case R.id.tv_submit: {
                finish();
            }
            break;
            default:
                break;
        }
    }
}
