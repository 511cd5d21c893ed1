/*
 * Looks up `GameDetailActivity`'s annotated views in the given root and assigns them to its
 * fields. It also routes the back and "add place" clicks to the activity's `onClick` through
 * debouncing listeners. `unbind` clears the fields and listeners and throws if it is called a
 * second time.
 */
package com.evredex.maintaincloud.cloudapp.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class GameDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, which lets a second `unbind` call detect that the bindings are
     * already gone.
     */
    private GameDetailActivity target;
    /**
     * Clicked views are kept so that `unbind` can detach their listeners.
     */
    private View backView;
    private View addPlaceView;

    /**
     * Each lookup fails when its id is missing from `source`, and the quoted description names the
     * field or method in that error.
     */
    public GameDetailActivity_ViewBinding(GameDetailActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
        target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat_content, "field 'tvHeat'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size_content, "field 'tvSize'", TextView.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source_content, "field 'tvSource'", TextView.class);
        target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
        target.tvPlaceCount = Utils.findRequiredViewAsType(source, R.id.tv_place_count, "field 'tvPlaceCount'", TextView.class);
        // The divider is looked up as a plain `View` with no type check, since the activity only
        // toggles its visibility.
        target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
        target.recyclerPlace = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.recycler_place, "field 'recyclerPlace'", RecyclerView.class);
        // The back and "add place" views have no field in the activity and are bound only for
        // clicks.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // The debouncing listener drops clicks that follow too quickly after one it has just
        // handled, so a double tap does not open `ChooseBarActivity` twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_place, "method 'onClick'");
        addPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        GameDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.ivIcon = null;
        target.tvGameName = null;
        target.tvGameType = null;
        target.tvHeat = null;
        target.tvSize = null;
        target.tvSource = null;
        target.tvUpdateTime = null;
        target.tvPlaceCount = null;
        target.line = null;
        target.recyclerPlace = null;

        backView.setOnClickListener(null);
        backView = null;
        addPlaceView.setOnClickListener(null);
        addPlaceView = null;
    }
}
