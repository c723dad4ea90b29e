/*
 * A presenter extends this with its content type T, calls setView, and subscribes its Single with
 * defaultEntityObserver. That observer records each subscription in disposable, hides the loader,
 * and then hands the result to showInView or the error to manageLoadingError. Every view call
 * first checks for null, so nothing reaches a view once onDestroy has dropped it.
 */
package com.garrino.supersecours.presenter;

import com.garrino.supersecours.view.LoadDataView;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the presenters: holds the view, the subscriptions, and the observer that hands a loaded
 * content to {@link #showInView} or the error to the view.
 */
public abstract class BasePresenter<T> {

    /**
     * Collects every subscription made through defaultEntityObserver, so onDestroy can cancel them
     * together.
     */
    protected final CompositeDisposable disposable = new CompositeDisposable();

    private LoadDataView view;

    protected LoadDataView getView() {
        return view;
    }

    protected void setView(LoadDataView view) {
        this.view = view;
    }

    protected void showViewLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    protected SingleObserver<T> defaultEntityObserver() {
        return new SingleObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onSuccess(T t) {
                if (view != null) {
                    view.hideLoading();
                    showInView(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                    view.manageLoadingError(e);
                }
            }
        };
    }

    protected abstract void showInView(T content);

    /**
     * Only hides the loader here; running subscriptions continue until onDestroy.
     */
    public void onStop() {
        if (view != null) {
            view.hideLoading();
        }
    }

    public void onDestroy() {
        // clear disposes the current subscriptions but leaves the composite usable, so a presenter
        // set up again can subscribe once more.
        disposable.clear();
        view = null;
    }
}
