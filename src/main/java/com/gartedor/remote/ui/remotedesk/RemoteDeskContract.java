/*
 * Groups the remote desk presenter interface, which adds nothing to BasePresenter.
 */
package com.gartedor.remote.ui.remotedesk;

import com.gartedor.libcommon.base.mvp.BasePresenter;

public class RemoteDeskContract {
    interface Presenter extends BasePresenter{
    }

}
