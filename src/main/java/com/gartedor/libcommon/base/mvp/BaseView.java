/*
 * Contract a view gives presenters: show a message and supply a Context.
 */
package com.gartedor.libcommon.base.mvp;

import android.content.Context;

public interface BaseView {

    void showMsg(String msg);

    Context getContext();
}
