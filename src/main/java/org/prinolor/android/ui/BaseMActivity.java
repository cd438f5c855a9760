/*
 * Base activity that gets a typed view model, routes its load-state LiveData to the LoadInterface
 * callbacks, and builds per-screen keys for LiveData channels held by the view model. The view
 * model is set up in onCreate, set up again in onResume if it is still null, and unsubscribed and
 * cleared in onDestroy.
 */
package org.prinolor.android.ui;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import org.prinolor.android.live.AbsViewModel;
import org.prinolor.android.live.BaseListVo;
import org.prinolor.android.live.LoadInterface;
import org.prinolor.android.live.LoadObserver;
import org.prinolor.android.utils.ParameterizedTypeUtil;

public class BaseMActivity<T extends AbsViewModel> extends BaseActivity implements LoadInterface {

    public T mViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    private void initViewModel() {
        // Unchecked cast; a null result leaves the observers unbound until onResume tries again.
        mViewModel = (T) ParameterizedTypeUtil.VMProviders(this);
        // Only bind observers for a concrete view model subclass, not the plain base class
        if(mViewModel != null && !mViewModel.getClass().getSimpleName().equals(AbsViewModel.class.getSimpleName())) {
            mViewModel.setFragmentName(getClassName());
            // The observer is tied to this activity's lifecycle. Subclasses register their own
            // observers in dataObserver, which runs after this setup.
            mViewModel.loadState.observe(this, new LoadObserver(this));
            dataObserver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null == mViewModel) {
            initViewModel();
        }
    }

    @Override
    protected void onDestroy() {
        if(mViewModel != null) {
            mViewModel.unSubscribe();
        }
        mViewModel = null;
        super.onDestroy();
    }

    protected <M> MutableLiveData<M> registerObserver(Class<M> tClass){
        return registerObserver(tClass,"");
    }

    protected <M> MutableLiveData<M> registerObserver(Class<M> tClass, String key) {
        // The key joins the class name, state key, type name and suffix, so LoginActivity with
        // User and key "a" gives "LoginActivityUsera".
        String eventKey = getClassName().concat(tClass.getSimpleName()).concat(key);
        return mViewModel.putLiveBus(eventKey);
    }

    protected <M> MutableLiveData<BaseListVo<M>> registerObservers(Class<M> tClass) {
        // The "list" suffix keeps list channels apart from single-object channels of the same
        // type.
        String eventKey = getClassName().concat(tClass.getSimpleName()).concat("list");
        return mViewModel.putLiveBus(eventKey);
    }

    protected <M> MutableLiveData<BaseListVo<M>> registerObservers(Class<M> tClass, String key) {
        String eventKey = getClassName().concat(tClass.getSimpleName()).concat("list").concat(key);
        return mViewModel.putLiveBus(eventKey);
    }


    @Override
    public void showError(int code, String msg) {
        toast(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showSuccess(int code, String msg) {

    }

    @Override
    public void dataObserver() {

    }

    @Override
    public String getClassName() {
        // Subclasses override getStateEventKey to keep keys distinct when two screens share a
        // class name.
        return getClass().getSimpleName() + getStateEventKey();
    }

    @Override
    public String getStateEventKey() {
        return "";
    }

}
