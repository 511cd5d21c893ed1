/*
 * Shows a share bottom sheet with two share rows and a copy row; chained setters store the
 * invitation code, display name, target URL and copy URL. bindView wires the three rows to onClick
 * and builds a ShareListener that toasts the share result. onClick either shares through ShareUtil
 * with a platform code, or copies copyUrl to the clipboard, and then always dismisses. The stored
 * values are read only when a row is clicked.
 */
package com.evredex.weihuyun.libbusniess.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.gartedor.libcommon.share.ShareListener;
import com.gartedor.libcommon.share.ShareUtil;
import com.gartedor.libcommon.utils.ClipboardUtil;
import com.gartedor.libcommon.widgets.BaseBottomDialog;
import com.evredex.weihuyun.libbusniess.R;

public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener {
    //微信分享
    private RelativeLayout mRlWechat;
    //QQ分享
    private RelativeLayout mRlQQ;
    //复制
    private RelativeLayout mRlCopy;
    /**
     * Created in bindView, so shareMedia depends on the view having been bound first.
     */
    private ShareListener mShareListener;

    /**
     * These default to empty strings; an empty code makes the share rows do nothing.
     */
    private String name = "";
    private String targetUrl = "";
    private String code = "";
    private String copyUrl = "";
    private TextView share_text;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_bottom_share;
    }


    @Override
    public void bindView(View v) {
        share_text = v.findViewById(R.id.share_text);
        mRlWechat = v.findViewById(R.id.mRlWechat);
        mRlQQ = v.findViewById(R.id.mRlQQ);
        mRlCopy = v.findViewById(R.id.mRlCopy);
        mRlWechat.setOnClickListener(this);
        mRlQQ.setOnClickListener(this);
        mRlCopy.setOnClickListener(this);
        mShareListener = new ShareListener() {
            @Override
            public void shareSuccess() {
                Toast.makeText(v.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void shareFailure(Exception e) {
                Toast.makeText(v.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void shareCancel() {
                Toast.makeText(v.getContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public void show(FragmentManager manager) {
        super.show(manager);
    }

    /**
     * Each setter returns this so the calls can be chained before show.
     */
    public ShareBottomDialog setNameAndUrl(String name, String targetUrl) {
        this.name = name;
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareBottomDialog setCode(String code) {
        this.code = code;
        return this;
    }

    public ShareBottomDialog setCopyUrl(String copyUrl) {
        this.copyUrl = copyUrl;
        return this;
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.mRlQQ) {
            // The two share rows differ only in the platform code passed through to
            // ShareUtil.shareMedia.
            shareMedia(1);
        } else if (id == R.id.mRlWechat) {
            shareMedia(3);
        } else if (id == R.id.mRlCopy) {
            // The toast appears only when ClipboardUtil reports success; the copy uses copyUrl,
            // not targetUrl.
            if (ClipboardUtil.addTextToBoard(getContext(), copyUrl)) {
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        }

        // Dismisses after any click, including a share skipped because the code is empty.
        dismiss();
    }

    private void shareMedia(int platform) {
        // With an empty code nothing is shared and no toast is shown.
        if (!code.equals("")) {
            // Example: code "123" and name "Team" give "本次邀请码：123,\nTeam正在邀请你进行远程协助", with a line
            // break after the comma.
            String desc = "本次邀请码：" + code + ",\n" + name + "正在邀请你进行远程协助";
            String quDaoUrl = targetUrl;
            // The launcher icon is drawn onto a white square so the share thumbnail has a solid
            // background.
            Bitmap bitmapLogo = drawableBitmapOnWhiteBg(getContext(), BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher, null));
            ShareUtil.shareMedia(getContext(), platform, "远程协助邀请", desc, quDaoUrl, bitmapLogo, mShareListener);
        }
    }

    /**
     * Scales the source to exactly 200x200, stretching it when it is not square, and draws it at
     * the origin over a white-filled 200x200 ARGB_8888 canvas; a 96x96 icon, for example, is
     * upscaled to fill the whole square.
     */
    public static Bitmap drawableBitmapOnWhiteBg(Context context, Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);// 创建一个200x200的位图
        Canvas cv = new Canvas(newBitmap);
        cv.drawColor(context.getResources().getColor(android.R.color.white));
        Paint paint = new Paint();
        bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        cv.drawBitmap(bitmap, 0, 0, paint);//在 0，0坐标开始画入src
        return newBitmap;
    }

}
