/*
 * Shows a bottom sheet with three caller-labelled choice rows and a cancel row, and forwards taps
 * on the choice rows to a caller-supplied listener. The constructor keeps the three labels.
 * bindView looks up the four rows, gives each its own click handler and then copies the labels
 * into the views. The handler dispatches by view id. setClickListener has to be called before a
 * choice row is tapped, because the handler calls the listener directly.
 */
package com.evredex.weihuyun.libbusniess.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gartedor.libcommon.widgets.BaseBottomDialog;
import com.evredex.weihuyun.libbusniess.R;

public class BottomAnimMapDialog extends BaseBottomDialog {

    private TextView mTvItem1;
    private TextView mTvItem2;
    private TextView mTvItem3;
    private TextView mTvItem4;

    private final String mItem1Name;
    private final String mItem2Name;
    private final String mItem3Name;
    private BottonAnimDialogListener mListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog whenever its view is torn down, using the dismiss variant that still
        // works after the host has saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * The labels are only held here; they reach the screen when bindView runs, so changing them
     * later has no effect.
     */
    public BottomAnimMapDialog(Context context, String item1Name, String item2Name, String item3Name) {
        mItem1Name = item1Name;
        mItem2Name = item2Name;
        mItem3Name = item3Name;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_map_operation;
    }

    @Override
    public void bindView(View v) {

        mTvItem1 = v.findViewById(R.id.tv_map1);
        mTvItem2 = v.findViewById(R.id.tv_map2);
        mTvItem3 = v.findViewById(R.id.tv_map3);
        mTvItem4 = v.findViewById(R.id.tv_cancel);

        mTvItem1.setOnClickListener(new clickListener());
        mTvItem2.setOnClickListener(new clickListener());
        mTvItem3.setOnClickListener(new clickListener());
        mTvItem4.setOnClickListener(new clickListener());

        // This has to run after the lookups above, because setData writes into those views.
        setData();
    }

    private void setData() {
        mTvItem1.setText(mItem1Name);
        mTvItem2.setText(mItem2Name);
        mTvItem3.setText(mItem3Name);
    }

    public String getmItem1Name() {
        return mItem1Name;
    }

    public String getmItem2Name() {
        return mItem2Name;
    }

    /**
     * Rows 1 to 3 go to the matching listener method and do not close the dialog themselves; only
     * the cancel row dismisses.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_map1) {
                mListener.onItem1Listener();
            } else if (id == R.id.tv_map2) {
                mListener.onItem2Listener();
            } else if (id == R.id.tv_map3) {
                mListener.onItem3Listener();
            } else if (id == R.id.tv_cancel) {
                dismiss();
            }
        }
    }

    public interface BottonAnimDialogListener {
        void onItem1Listener();

        void onItem2Listener();

        void onItem3Listener();
    }

    /**
     * The handler reads this field at tap time, so it can be set before or after the dialog is
     * shown.
     */
    public void setClickListener(BottonAnimDialogListener listener) {
        this.mListener = listener;
    }

}
