/*
 * Marker interface binding a presenter type to the view type it serves.
 */
package com.gartedor.libcommon.base.mvp;

public interface BasePresenter<V extends BaseView> {

}
