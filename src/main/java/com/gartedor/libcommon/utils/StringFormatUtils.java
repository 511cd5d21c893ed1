package com.gartedor.libcommon.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 文字高亮与协议文案（《服务条款》《隐私政策》可点击，显示时需 setMovementMethod(LinkMovementMethod)）
 */
public class StringFormatUtils {

    private static final String SERVER_PROTOCOL = "《服务条款》";
    private static final String PRIVACY_POLICY = "《隐私政策》";
    private static final String SERVER_PROTOCOL_URL = "https://static.service.example/agreementFile/server.html";
    private static final String PRIVACY_POLICY_URL = "https://static.service.example/agreementFile/secret.html";
    /**
     * app 的网页页面，libcommon 不依赖 app 模块，按类名打开
     */
    private static final String WEB_VIEW_ACTIVITY = "com.evredex.maintaincloud.CommonWebViewActivity";

    private final Context context;
    private final String wholeStr;
    private final String highlightStr;
    private final int colorRes;
    private final SpannableStringBuilder result;

    public StringFormatUtils(Context context, String wholeStr, String highlightStr, @ColorRes int colorRes) {
        this.context = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.colorRes = colorRes;
        this.result = new SpannableStringBuilder(wholeStr);
    }

    /**
     * 把 highlightStr 在 wholeStr 中第一次出现的位置染成 colorRes
     */
    public StringFormatUtils fillColor() {
        int start = wholeStr.indexOf(highlightStr);
        if (start >= 0) {
            result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                    start, start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }

    /**
     * 隐私政策弹窗文案；isUpdate 为 true 时是政策更新后的提示
     */
    public static SpannableStringBuilder showProtocolContent(Context context, boolean isUpdate) {
        String content = isUpdate
                ? "我们更新了" + PRIVACY_POLICY + "，请您仔细阅读并充分理解更新后的内容。在您继续使用维护云服务之前，请阅读"
                + SERVER_PROTOCOL + "和" + PRIVACY_POLICY + "。\n如您同意，请点击“同意”继续使用我们的服务。"
                : "欢迎使用维护云！我们非常重视您的个人信息和隐私保护。在您使用维护云服务之前，请仔细阅读"
                + SERVER_PROTOCOL + "和" + PRIVACY_POLICY + "，我们将按照您同意的条款使用您的个人信息，以便为您提供服务。"
                + "\n如您同意，请点击“同意”开始使用我们的服务。";
        return linkProtocols(context, content);
    }

    /**
     * 注册页勾选协议的文案
     */
    public static SpannableStringBuilder showProtocolContentRegister(Context context) {
        return linkProtocols(context, "我已阅读并同意" + SERVER_PROTOCOL + "和" + PRIVACY_POLICY);
    }

    private static SpannableStringBuilder linkProtocols(Context context, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        addLinks(context, builder, content, SERVER_PROTOCOL, "维护云服务条款", SERVER_PROTOCOL_URL);
        addLinks(context, builder, content, PRIVACY_POLICY, "维护云隐私政策", PRIVACY_POLICY_URL);
        return builder;
    }

    private static void addLinks(final Context context, SpannableStringBuilder builder, String content,
                                 String word, final String title, final String url) {
        int start = content.indexOf(word);
        while (start >= 0) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent();
                    intent.setClassName(context, WEB_VIEW_ACTIVITY);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = content.indexOf(word, start + word.length());
        }
    }
}
