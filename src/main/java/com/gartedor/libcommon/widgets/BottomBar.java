package com.gartedor.libcommon.widgets;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每个tab由图标和标题组成，点击后在容器中显示对应的fragment（add/show/hide，
 * 切换时fragment收到onHiddenChanged）。
 * 用法：setContainer(...).setTitleBeforeAndAfterColor(...).addItem(...)...build()，再setFirstChecked(index)。
 */
public class BottomBar extends LinearLayout {

    private static final String TAG_PREFIX = "BottomBar:";

    private int containerId;
    private int titleColorBefore = Color.parseColor("#999999");
    private int titleColorAfter = Color.parseColor("#333333");

    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> iconsBefore = new ArrayList<>();
    private final List<Integer> iconsAfter = new ArrayList<>();

    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    private int currentIndex = -1;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * fragment所在容器的id
     */
    public BottomBar setContainer(@IdRes int containerId) {
        this.containerId = containerId;
        return this;
    }

    /**
     * 标题未选中和选中时的颜色，如"#9B9DA3"
     */
    public BottomBar setTitleBeforeAndAfterColor(String beforeColor, String afterColor) {
        titleColorBefore = Color.parseColor(beforeColor);
        titleColorAfter = Color.parseColor(afterColor);
        return this;
    }

    public BottomBar addItem(Class<? extends Fragment> fragmentClass, String title,
                             @DrawableRes int iconBefore, @DrawableRes int iconAfter) {
        fragmentClasses.add(fragmentClass);
        titles.add(title);
        iconsBefore.add(iconBefore);
        iconsAfter.add(iconAfter);
        return this;
    }

    /**
     * 按addItem的顺序创建tab
     */
    public void build() {
        removeAllViews();
        iconViews.clear();
        titleViews.clear();
        fragments.clear();
        for (int i = 0; i < fragmentClasses.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            LayoutParams tabParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setImageResource(iconsBefore.get(i));
            int iconSize = dp2px(24);
            tab.addView(icon, new LayoutParams(iconSize, iconSize));

            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setTextColor(titleColorBefore);
            title.setGravity(Gravity.CENTER);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp2px(2);
            tab.addView(title, titleParams);

            final int index = i;
            tab.setOnClickListener(v -> switchTo(index));
            addView(tab, tabParams);

            iconViews.add(icon);
            titleViews.add(title);
            fragments.add(null);
        }
    }

    public void setFirstChecked(int index) {
        switchTo(index);
    }

    private void switchTo(int index) {
        if (index < 0 || index >= fragmentClasses.size() || index == currentIndex) {
            return;
        }
        FragmentManager manager = findActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // 隐藏其它已存在的fragment（包括重建后由FragmentManager恢复的）
        for (int i = 0; i < fragmentClasses.size(); i++) {
            if (i == index) continue;
            Fragment other = getFragment(manager, i);
            if (other != null && !other.isHidden()) {
                transaction.hide(other);
            }
        }
        Fragment target = getFragment(manager, index);
        if (target == null) {
            target = manager.getFragmentFactory().instantiate(getContext().getClassLoader(),
                    fragmentClasses.get(index).getName());
            fragments.set(index, target);
            transaction.add(containerId, target, TAG_PREFIX + index);
        } else {
            transaction.show(target);
        }
        transaction.commit();

        currentIndex = index;
        for (int i = 0; i < iconViews.size(); i++) {
            boolean checked = i == index;
            iconViews.get(i).setImageResource(checked ? iconsAfter.get(i) : iconsBefore.get(i));
            titleViews.get(i).setTextColor(checked ? titleColorAfter : titleColorBefore);
        }
    }

    private Fragment getFragment(FragmentManager manager, int index) {
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            fragment = manager.findFragmentByTag(TAG_PREFIX + index);
            fragments.set(index, fragment);
        }
        return fragment;
    }

    private FragmentActivity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("BottomBar must be hosted by a FragmentActivity");
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
