/*
 * Groups the remote tips presenter interface, which adds nothing to BasePresenter.
 */
package com.gartedor.remote.ui.remotetips;

import com.gartedor.libcommon.base.mvp.BasePresenter;

public class RemoteTipsContract {
    interface Presenter extends BasePresenter {
    }

}
