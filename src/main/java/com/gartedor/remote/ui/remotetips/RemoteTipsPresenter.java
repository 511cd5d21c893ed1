/*
 * Empty remote tips presenter; all behaviour comes from BasePresenterImpl with an Object view
 * type.
 */
package com.gartedor.remote.ui.remotetips;

import com.gartedor.libcommon.base.mvp.BasePresenterImpl;

public class RemoteTipsPresenter extends BasePresenterImpl<Object> implements
        RemoteTipsContract.Presenter {

}
