/*
 * Empty remote desk presenter; all behaviour comes from BasePresenterImpl with an Object view
 * type.
 */
package com.gartedor.remote.ui.remotedesk;

import com.gartedor.libcommon.base.mvp.BasePresenterImpl;

public class RemoteDeskPresenter extends BasePresenterImpl<Object> implements
        RemoteDeskContract.Presenter {

}
