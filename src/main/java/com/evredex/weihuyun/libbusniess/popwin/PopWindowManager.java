/*
 * Builds and shows a bubble-shaped menu popup with two to six text rows, placed according to the
 * screen size. getWindowParam (or getMidTopWindowParam) turns dp settings into a PopWindowParam in
 * pixels. showPopList then inflates the menu layout and lets handleLogic fill the rows and wire
 * the clicks, while handleStyle applies the bubble settings; only after that is the window built
 * and shown. One shared instance keeps the last shown window and a single item listener, so a tap
 * dismisses that window and passes the row's text to whichever listener was set last.
 */
package com.evredex.weihuyun.libbusniess.popwin;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.allen.library.SuperTextView;
import com.example.zhouwei.library.CustomPopWindow;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.ScreenUtil;
import com.gartedor.libcommon.utils.Utils;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.SimpleBean;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PopWindowManager {

    private static PopWindowManager sManager;
    private OnClickPopItemListener mClickPopItemListener;
    private CustomPopWindow mCustomPopWindow;
    private final String[] BAR_LIST_OPTIONS = {"分组管理", "绑定单个网吧", "用加盟商账号绑定"};
    private final String[] BAR_DETAIL_OPTIONS = {"解除绑定", "查看应急密码"};
    PopupWindow fullScreenPop = new PopupWindow();

    //popwindow 选项信息
    private List<SimpleBean> statusData = new ArrayList<>();
    private List<SimpleBean> groupData = new ArrayList<>();
    private List<SimpleBean> ownerData = new ArrayList<>();

    /**
     * Creates the shared instance on the first call; every later call returns that same object,
     * together with its listener and last window.
     */
    public static PopWindowManager getInstance() {
        if (sManager == null) {
            sManager = new PopWindowManager();
        }
        return sManager;
    }

    //属性配置
    /**
     * 居中上部
     *
     * @return 配置参数
     */
    public PopWindowParam getMidTopWindowParam() {
        // Pointer on top, white bubble with 6 dp corners, a pointer 12 dp long and 15 dp wide
        // placed 85 dp along the edge, and width 0 so the popup takes one third of the screen
        // width.
        return getWindowParam(2, 0, 2, "#FFFFFF", 6,
                12, 85, 15, 0);
    }

    /**
     * 自定义配置参数
     *
     * @param lookAt 朝向
     * @return 配置参数
     */
    public PopWindowParam getWindowParam(int lookAt, int yScreenWDivideByXScreenW, int yOffDp, String bubbleColor, int bubbleRadius,
                                         int lookLength, int lookPosition, int lookWidth, int popWindowWDp) {
        // Each dp argument is converted to pixels here, while the color string goes through
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
        PopWindowParam param = new PopWindowParam();
        int screenW = getScreenWidth();
        Timber.e("屏幕宽度：" + screenW);
        param.setScreenW(screenW);
        param.setScreenH(ScreenUtil.getScreenHeight());
        // A width of 0 dp means one third of the screen, so a 1080 px wide screen gives 360 px.
        param.setPopWindowW(popWindowWDp == 0 ? screenW / 3 : DensityUtil.dp2px(popWindowWDp));
        param.setLookAt(lookAt);
        // screenW * 1.5 / 6 is a quarter of the screen width: a 1080 px portrait screen gives 270,
        // minus 5 is 265, while a 1920 px landscape screen gives 480, plus 40 is 520.
        double spaceDivideByLookAt = screenW * 1.5 / 6;
        param.setxOff(isPortrait()?(int)(spaceDivideByLookAt -5):(int)(spaceDivideByLookAt + 40));
        param.setyOff(DensityUtil.dp2px(yOffDp));
        param.setBubbleColor(Color.parseColor(bubbleColor));
        param.setBubbleRadius(DensityUtil.dp2px(bubbleRadius));
        param.setLookLength(DensityUtil.dp2px(lookLength));
        param.setLookPosition(DensityUtil.dp2px(lookPosition));
        param.setLookWidth(DensityUtil.dp2px(lookWidth));
        return param;
    }

    private int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return true	如果高度大于宽度则认为是竖屏，反之为横屏
     */
    private boolean isPortrait() {
        // Equal width and height count as landscape.
        return getScreenWidth()< getScreenHeight();
    }

    private int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 在屏幕顶部弹出 2~6 项的菜单列表
     */
    public PopWindowManager showPopList(final View clickView, String[] itemName, PopWindowParam param,Boolean fixed
                                        /**
                                         * 是否使用固定距离画小三角，否则小三角为popwindow最中间
                                         */
    ) {
        // Arrays that are null, empty or hold one name are logged and ignored. Every exit returns
        // the shared instance so calls can be chained. handleLogic only places names into rows for
        // lengths 2 to 6.
        if (itemName == null || itemName.length==0) {
            Timber.e("y not input itemName[] !");
            return sManager;
        }else if(itemName.length<2){
            Timber.e("y itemName[] length must > 2 !");
            return sManager;
        }
        if (clickView == null) {
            Timber.e("y not input clickView !");
            return sManager;
        }
        // Rows are filled and clicks wired before the window exists. The listener reads
        // mCustomPopWindow only when a row is tapped, so by then it holds the window built below.
        View contentView = getInflaterView(clickView, R.layout.common_pop_multi_menu);
        handleLogic(contentView, itemName,param,fixed);
        // Height in dp is 12, plus (n-1)/2 for the dividers, plus 45 per row: three names give 12
        // + 1 + 135 = 148 dp, and six give 12 + 2 + 270 = 284 dp. The popup is placed at the top
        // of clickView's window, shifted horizontally by xOff and down 75 dp in portrait or 60 dp
        // in landscape.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(clickView.getContext())
                .setView(contentView)
                .size(param.getPopWindowW(),
                        DensityUtil.dp2px((12+((itemName.length-1)/2)+(itemName.length*45))))//（(itemName.length-1)/2）：分割线的高度
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.95f)      //控制亮度
                .create()
                .showAtLocation(clickView,Gravity.TOP, param.getxOff(),DensityUtil.dp2px(isPortrait()?75.0f:60.0f));
        return sManager;
    }

    /**
     * Inflating with a null parent means the root's layout params are not applied to a container;
     * the popup builder sets the size instead.
     */
    private View getInflaterView(View clickView, int layoutId) {
        return LayoutInflater.from(clickView.getContext())
                .inflate(layoutId,null);
    }

    /**
     * Looks up the bubble container, the six item rows and the five dividers once, so handleLogic
     * and handleStyle can reach them.
     */
    private static class ViewHolder {
        public ViewHolder(View view) {
            this.pop_layout = view.findViewById(R.id.pop_layout);
            this.pop_item_one = view.findViewById(R.id.pop_item_one);
            this.pop_item_two = view.findViewById(R.id.pop_item_two);
            this.pop_item_three = view.findViewById(R.id.pop_item_three);
            this.pop_item_four = view.findViewById(R.id.pop_item_four);
            this.pop_item_five = view.findViewById(R.id.pop_item_five);
            this.pop_item_six = view.findViewById(R.id.pop_item_six);
            this.pop_item_one_divider = view.findViewById(R.id.pop_item_one_divider);
            this.pop_item_two_divider = view.findViewById(R.id.pop_item_two_divider);
            this.pop_item_three_divider = view.findViewById(R.id.pop_item_three_divider);
            this.pop_item_four_divider = view.findViewById(R.id.pop_item_four_divider);
            this.pop_item_five_divider = view.findViewById(R.id.pop_item_five_divider);
        }

        BubbleLayout pop_layout;
        SuperTextView pop_item_one;
        SuperTextView pop_item_two;
        SuperTextView pop_item_three;
        SuperTextView pop_item_four;
        SuperTextView pop_item_five;
        SuperTextView pop_item_six;
        View pop_item_one_divider;
        View pop_item_two_divider;
        View pop_item_three_divider;
        View pop_item_four_divider;
        View pop_item_five_divider;
    }

    private void handleLogic(View contentView, String[] itemName, PopWindowParam param, Boolean fixed ) {
        final ViewHolder holder = new ViewHolder(contentView);
        handleStyle(holder,param,fixed);


        // One listener serves all six rows. It first dismisses the last shown window, then, if a
        // listener is set, passes on the center text of the tapped row. With no listener the popup
        // still closes and nothing is reported.
        final View.OnClickListener listener = clickedView -> {
            CustomPopWindow popWindow = mCustomPopWindow;
            if (popWindow != null) {
                popWindow.dissmiss();
            }
            if (mClickPopItemListener == null) {
                Timber.e("y not set listener");
                return;
            }
            int id = clickedView.getId();
            if (id ==  R.id.pop_item_one) {
                mClickPopItemListener.onItemClick(holder.pop_item_one.getCenterString());
            }
            if (id == R.id.pop_item_two) {
                mClickPopItemListener.onItemClick(holder.pop_item_two.getCenterString());
            }
            if (id == R.id.pop_item_three) {
                mClickPopItemListener.onItemClick(holder.pop_item_three.getCenterString());
            }
            if (id == R.id.pop_item_four) {
                mClickPopItemListener.onItemClick(holder.pop_item_four.getCenterString());
            }
            if (id == R.id.pop_item_five) {
                mClickPopItemListener.onItemClick(holder.pop_item_five.getCenterString());
            }

            if (id == R.id.pop_item_six) {
                mClickPopItemListener.onItemClick(holder.pop_item_six.getCenterString());
            }
        };

          holder.pop_item_one.setOnClickListener(listener);
          holder.pop_item_two.setOnClickListener(listener);
          holder.pop_item_three.setOnClickListener(listener);
          holder.pop_item_four.setOnClickListener(listener);
          holder.pop_item_five.setOnClickListener(listener);
          holder.pop_item_six.setOnClickListener(listener);

          // The second name always goes to row six, which is never hidden, and the remaining names
          // fill rows two to five in order; leftover rows and their dividers are set GONE. For
          // four names, row one gets name 0, row six gets name 1, rows two and three get names 2
          // and 3, and rows four and five are hidden along with their dividers.
          int itemNameLength = itemName.length;
           if(itemNameLength == 2){
               holder.pop_item_one.setCenterString(itemName[0]);
               holder.pop_item_six.setCenterString(itemName[1]);
               holder.pop_item_two.setVisibility(View.GONE);
               holder.pop_item_two_divider.setVisibility(View.GONE);
               holder.pop_item_three.setVisibility(View.GONE);
               holder.pop_item_three_divider.setVisibility(View.GONE);
               holder.pop_item_four.setVisibility(View.GONE);
               holder.pop_item_four_divider.setVisibility(View.GONE);
               holder.pop_item_five.setVisibility(View.GONE);
               holder.pop_item_five_divider.setVisibility(View.GONE);
           }
            if(itemNameLength == 3){
                holder.pop_item_one.setCenterString(itemName[0]);
                holder.pop_item_six.setCenterString(itemName[1]);
                holder.pop_item_two.setCenterString(itemName[2]);
                holder.pop_item_three.setVisibility(View.GONE);
                holder.pop_item_three_divider.setVisibility(View.GONE);
                holder.pop_item_four.setVisibility(View.GONE);
                holder.pop_item_four_divider.setVisibility(View.GONE);
                holder.pop_item_five.setVisibility(View.GONE);
                holder.pop_item_five_divider.setVisibility(View.GONE);
            }
        if(itemNameLength == 4){
            holder.pop_item_one.setCenterString(itemName[0]);
            holder.pop_item_six.setCenterString(itemName[1]);
            holder.pop_item_two.setCenterString(itemName[2]);
            holder.pop_item_three.setCenterString(itemName[3]);
            holder.pop_item_four.setVisibility(View.GONE);
            holder.pop_item_four_divider.setVisibility(View.GONE);
            holder.pop_item_five.setVisibility(View.GONE);
            holder.pop_item_five_divider.setVisibility(View.GONE);
        }
        if(itemNameLength == 5){
            holder.pop_item_one.setCenterString(itemName[0]);
            holder.pop_item_six.setCenterString(itemName[1]);
            holder.pop_item_two.setCenterString(itemName[2]);
            holder.pop_item_three.setCenterString(itemName[3]);
            holder.pop_item_four.setCenterString(itemName[4]);
            holder.pop_item_five.setVisibility(View.GONE);
            holder.pop_item_five_divider.setVisibility(View.GONE);
        }
        // With six names all rows and dividers stay visible.
        if(itemNameLength == 6){
            holder.pop_item_one.setCenterString(itemName[0]);
            holder.pop_item_six.setCenterString(itemName[1]);
            holder.pop_item_two.setCenterString(itemName[2]);
            holder.pop_item_three.setCenterString(itemName[3]);
            holder.pop_item_four.setCenterString(itemName[4]);
            holder.pop_item_five.setCenterString(itemName[5]);
        }

    }

    private void handleStyle(ViewHolder holder, PopWindowParam param,Boolean fixed) {
        // A value of -1 counts as unset and leaves the layout's own setting in place.
        if (param.getLookAt() != -1) {
            // 1 左 2 上 3 右 4 下
            switch (param.getLookAt()) {
                case 1:
                    holder.pop_layout.setLook(BubbleLayout.Look.LEFT);
                    break;
                case 2:
                    holder.pop_layout.setLook(BubbleLayout.Look.TOP);
                    break;
                case 3:
                    holder.pop_layout.setLook(BubbleLayout.Look.RIGHT);
                    break;
                case 4:
                    holder.pop_layout.setLook(BubbleLayout.Look.BOTTOM);
                    break;
            }
        }


        // As an ARGB int, -1 is opaque white, so a white color such as the one from
        // getMidTopWindowParam also skips this call and the bubble keeps the layout's color.
        if (param.getBubbleColor() != -1) {
            holder.pop_layout.setBubbleColor(param.getBubbleColor());
        }
        if (param.getBubbleRadius() != -1) {
            holder.pop_layout.setBubbleRadius(param.getBubbleRadius());
        }
        if (param.getLookLength() != -1) {
            holder.pop_layout.setLookLength(param.getLookLength());
        }
        // With fixed true the pointer sits at the pixel position from param; otherwise it is
        // centred: a 360 px wide popup with a 36 px pointer length gives 180 - 18 = 162.
        if (param.getLookPosition() != -1) {
            if(fixed){
                holder.pop_layout.setLookPosition(param.getLookPosition());
            }else{
                int looPositionBy11 = param.getPopWindowW() / 2 - param.getLookLength() / 2;
                holder.pop_layout.setLookPosition(looPositionBy11);
            }
        }
        if (param.getLookWidth() != -1) {
            holder.pop_layout.setLookWidth(param.getLookWidth());
        }
    }

    /**
     * Replaces any earlier listener; because the manager is shared, the listener set last receives
     * clicks from every popup shown afterwards.
     */
    public void setClickListener(OnClickPopItemListener listener) {
        this.mClickPopItemListener = listener;
    }

    /**
     * Receives the visible text of the tapped row, not its index.
     */
    public interface OnClickPopItemListener {
        void onItemClick(String item);
    }
}
