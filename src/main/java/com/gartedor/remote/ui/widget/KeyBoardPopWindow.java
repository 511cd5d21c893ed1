/*
 * Builds the keyboard extension popup: a single shared instance holds the popup window and one
 * click listener, and handleLogic wires its buttons to a single handler. The ViewHolder looks up
 * every button inside a given parent view by resource id. handleLogic then attaches the same
 * lambda to the button fields, and that lambda checks the listener each time it runs. So the
 * listener from setClickListener can be set before or after the buttons are wired, as long as it
 * is set before a click.
 */
package com.gartedor.remote.ui.widget;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartedor.remote.R;

import timber.log.Timber;

/**
 * KeyBoardPopWindow
 * desc: 键盘扩展按钮布局
 */
public class KeyBoardPopWindow {
    /**
     * The shared instance; it is created on the first getInstance call and then reused.
     */
    private static KeyBoardPopWindow _keyboardPop;
    /**
     * Creates the instance lazily on first call and returns that same object on every later call,
     * so the popup window and listener fields are shared by all callers.
     */
    public static KeyBoardPopWindow getInstance(){
        if(_keyboardPop == null){
            _keyboardPop = new KeyBoardPopWindow();
        }
        return _keyboardPop;
    }
    private PopupWindow popupWindow;
    private OnClickPopItemListener _listener;
    /**
     * Returns the popupWindow field as it is held, which may be null.
     */
    public PopupWindow getPopwindow(){
        return popupWindow;
    }


    /**
     * Needs the inflated popup layout as parent, since every button is found inside it by id.
     */
    private void handleLogic(View parent){
        final ViewHolder holder = new ViewHolder(parent);
        // The lambda reads _listener at click time rather than when it is built, so a listener set
        // after handleLogic runs still takes effect.
        View.OnClickListener onClick = (View view) -> {
            // With no listener set, a click is logged as an error and otherwise ignored.
            if(_listener == null) {
                Timber.e("y not set listener");
                return;
            }
            // All buttons share this one handler, so the clicked view's resource id is what tells
            // them apart.
            int id = view.getId();
            switch (id){
                case R.id.win_desktop:
                    break;
            }
        };
        // Each ViewHolder field is used directly, so parent must contain every one of these ids; a
        // missing id leaves the field null and this call throws NullPointerException.
        holder.win_desktop.setOnClickListener(onClick);
        holder.win_resource.setOnClickListener(onClick);
        holder.win_lock.setOnClickListener(onClick);
        holder.win_run.setOnClickListener(onClick);
        holder.win_system.setOnClickListener(onClick);
        holder.task.setOnClickListener(onClick);
        holder.cad.setOnClickListener(onClick);
        holder.ctrl_a.setOnClickListener(onClick);
        holder.ctrl_c.setOnClickListener(onClick);
        holder.ctrl_x.setOnClickListener(onClick);
        holder.ctrl_v.setOnClickListener(onClick);
        holder.ctrl_z.setOnClickListener(onClick);
        holder.alt_swicth.setOnClickListener(onClick);
        holder.alt_close.setOnClickListener(onClick);
        holder.alt_property.setOnClickListener(onClick);
        holder.alt_subscreen.setOnClickListener(onClick);
        holder.windows.setOnClickListener(onClick);
        holder.ctrl.setOnClickListener(onClick);
        holder.alt.setOnClickListener(onClick);
        holder.delete.setOnClickListener(onClick);
        holder.fn.setOnClickListener(onClick);
        holder.kb_close.setOnClickListener(onClick);
    }

    /**
     * Replaces any earlier listener; passing null makes later clicks only log an error.
     */
    public void setClickListener(OnClickPopItemListener listener){
        _listener = listener;
    }


    /**
     * Resolves all popup views once in its constructor, so handleLogic can reach them as fields
     * instead of repeating findViewById.
     */
    private static class ViewHolder{
        private HorizontalScrollView win_submenu , ctrl_submenu, alt_submenu;

        private TextView win_desktop, win_resource, win_lock, win_run, win_system, task;
        private TextView cad, ctrl_a, ctrl_c, ctrl_x, ctrl_v, ctrl_z;
        private TextView alt_swicth, alt_close, alt_property, alt_subscreen, windows, ctrl, alt, delete, fn, kb_close;

        //func
        private TextView func_esc, func_f1, func_f2, func_f3, func_f4, func_f5, func_f6, func_f10, func_f11,
                func_bs, func_home, func_end, func_pup, func_arrow_up,func_pdn, func_arrow_left, func_arrow_down,
                func_arrow_right, func_mianban, func_arc, func_celue, func_config, func_manage, func_regedit, func_tab, func_delete;

        /**
         * Looks up the submenu scroll views, the win, ctrl and alt buttons, the bottom-row keys
         * and the function keys, all from the same parent.
         */
        public ViewHolder(View parent) {
            win_submenu = parent.findViewById(R.id.win_submenu);
            ctrl_submenu = parent.findViewById(R.id.ctrl_submenu);
            alt_submenu = parent.findViewById(R.id.alt_submenu);

            win_desktop = parent.findViewById(R.id.win_desktop);
            win_resource = parent.findViewById(R.id.win_resource);
            win_lock = parent.findViewById(R.id.win_lock);
            win_run = parent.findViewById(R.id.win_run);
            win_system = parent.findViewById(R.id.win_system);
            task = parent.findViewById(R.id.task);
            cad = parent.findViewById(R.id.cad);

            ctrl_a = parent.findViewById(R.id.ctrl_a);
            ctrl_c = parent.findViewById(R.id.ctrl_c);
            ctrl_x = parent.findViewById(R.id.ctrl_x);
            ctrl_v = parent.findViewById(R.id.ctrl_v);
            ctrl_z = parent.findViewById(R.id.ctrl_z);

            alt_swicth = parent.findViewById(R.id.alt_swicth);
            alt_close = parent.findViewById(R.id.alt_close);
            alt_property = parent.findViewById(R.id.alt_property);
            alt_subscreen = parent.findViewById(R.id.alt_subscreen);

            windows = parent.findViewById(R.id.windows);
            ctrl = parent.findViewById(R.id.ctrl);
            alt = parent.findViewById(R.id.alt);
            delete = parent.findViewById(R.id.delete);
            fn = parent.findViewById(R.id.fn);
            kb_close = parent.findViewById(R.id.kb_close);

            //---------------func---------
            func_esc = parent.findViewById(R.id.func_esc);
            // The field names carry an f (func_f1), but the resource ids do not (func_1), so keep
            // that mapping when adding keys.
            func_f1 = parent.findViewById(R.id.func_1);
            func_f2 = parent.findViewById(R.id.func_2);
            func_f3 = parent.findViewById(R.id.func_3);
            func_f4 = parent.findViewById(R.id.func_4);
            func_f5 = parent.findViewById(R.id.func_5);
            func_f6 = parent.findViewById(R.id.func_6);
            func_f10 = parent.findViewById(R.id.func_10);
            func_f11 = parent.findViewById(R.id.func_11);
            func_bs = parent.findViewById(R.id.func_bs);
            func_home = parent.findViewById(R.id.func_home);
            func_end = parent.findViewById(R.id.func_end);
            func_pup = parent.findViewById(R.id.func_pup);
            func_arrow_up = parent.findViewById(R.id.func_arrow_up);
            func_pdn = parent.findViewById(R.id.func_pdn);
            func_arrow_left = parent.findViewById(R.id.func_arrow_left);
            func_arrow_down = parent.findViewById(R.id.func_arrow_down);
            func_arrow_right = parent.findViewById(R.id.func_arrow_right);
            func_mianban = parent.findViewById(R.id.func_mianban);
            func_arc = parent.findViewById(R.id.func_arc);
            func_celue = parent.findViewById(R.id.func_celue);
            func_config = parent.findViewById(R.id.func_config);
            func_manage = parent.findViewById(R.id.func_manage);
            func_regedit = parent.findViewById(R.id.func_regedit);
            func_tab = parent.findViewById(R.id.func_tab);
            func_delete = parent.findViewById(R.id.func_delete);

        }
    }

    /**
     * This is the type accepted by setClickListener; the click handler only tests whether one is
     * set.
     */
    public interface OnClickPopItemListener{

    }
}
