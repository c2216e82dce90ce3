/*
 * Base for the presenters. It holds the model (an ApiService) and a weak reference to the view,
 * and it implements BaseView itself so that subclasses can call showMessage, hideLoading,
 * showError and the like directly. Each of these forwards to the view only while it is still
 * attached, so callbacks that arrive late do nothing.
 */
package com.welrono.myjt.presenter;

import com.welrono.myjt.R;
import com.welrono.myjt.api.ApiService;
import com.welrono.myjt.view.BaseView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import lombok.Getter;

public class BasePresenter<V extends BaseView, M extends ApiService> implements BaseView {


    @Getter
    protected M model;

    public BasePresenter() {

    }

    /**
     * 每个Presenter的成员变量引用一个View
     */
    protected Reference<V> viewRef;

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef.get() != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * True both after detachView and when the view has been garbage collected.
     */
    public boolean isViewDetached() {
        return viewRef == null || viewRef.get() == null;
    }

    public V getView() {
        return viewRef.get();
    }

    public void setModel(M model) {
        this.model = model;
    }

    @Override
    public void showMessage(String msg) {
        // Ends any loading state on the view before the message is shown.
        if (!isViewDetached()) {
            getView().hideLoading();
            getView().showMessage(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (!isViewDetached()) {
            getView().hideLoading();
        }
    }

    public void showNetworkError() {
        showMessageRes(R.string.error_network);
    }

    @Override
    public void showMessageRes(int messageRes) {
        if (!isViewDetached()) {
            getView().showMessageRes(messageRes);
        }
    }

    @Override
    public void showError(String msg) {
        if (!isViewDetached()) {
            getView().showError(msg);
        }
    }
}
