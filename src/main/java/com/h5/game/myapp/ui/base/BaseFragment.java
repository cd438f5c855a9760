/*
 * Gives the app's fragments their setup. onCreate builds the view model from T, names it after the
 * fragment, routes its load states to LoadObserver and lets the subclass register data observers.
 * onCreateView inflates the subclass's layout id, and onViewCreated applies the title before
 * initView. Screens receive data through registerObserver, which asks the view model for a
 * LiveData keyed by the class name, the data type's simple name and an optional suffix. These are
 * the same parts BaseViewModel.postData uses for its key.
 */
package com.h5.game.myapp.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.h5.game.myapp.utils.FragmentUtil;

import org.prinolor.android.live.AbsViewModel;
import org.prinolor.android.live.LoadInterface;
import org.prinolor.android.live.LoadObserver;
import org.prinolor.android.utils.ParameterizedTypeUtil;

/**
 * The app's screens: the view model of T bound like BaseMActivity's, the layout of
 * setCreatedLayoutViewId, and setTitle shown as the screen's title.
 */
public abstract class BaseFragment<T extends AbsViewModel> extends Fragment implements LoadInterface {

    public T mViewModel;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = (T) ParameterizedTypeUtil.VMProviders(this);
        // Only a concrete view model reports states and data.
        if (mViewModel != null && mViewModel.getClass() != AbsViewModel.class) {
            // Gives the view model the name that registerObserver also uses, so data the model
            // posts lands on this fragment's keys.
            mViewModel.setFragmentName(getClassName());
            // Observed with this fragment as lifecycle owner, so delivery stops once it is
            // destroyed.
            mViewModel.loadState.observe(this, new LoadObserver(this));
            dataObserver();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(setCreatedLayoutViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setTitle is called twice here, so an override should return the same value each time.
        if (setTitle() != null) {
            requireActivity().setTitle(setTitle());
        }
        // Runs once the view exists, so subclasses can reach the layout's views in initView.
        initView();
    }

    public abstract int setCreatedLayoutViewId();

    public void initView() {
    }

    /** The screen's title, or null to leave the title as it is. */
    public String setTitle() {
        return null;
    }

    /** The layout's title bar view, or null. */
    public Integer getTitleId() {
        return null;
    }

    public Context getThisContext() {
        // requireContext and requireActivity throw when the fragment is not attached.
        return requireContext();
    }

    public Activity getThisActivity() {
        return requireActivity();
    }

    public Application getMyApplication() {
        return requireActivity().getApplication();
    }

    public void toast(String msg) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Opens the fragment in a CommonActivity of its own. */
    public void startActivityToFragment(Class<?> fragmentClass, Bundle bundle) {
        FragmentUtil.startNewFragment(requireContext(), fragmentClass, bundle);
    }

    /** Closes the screen that hosts this fragment. */
    public void finishFramager() {
        requireActivity().finish();
    }

    protected <M> MutableLiveData<M> registerObserver(Class<M> tClass) {
        return registerObserver(tClass, "");
    }

    /**
     * In VerifiedFragment with no state key, registerObserver(UserBeans.class) asks for
     * "VerifiedFragmentUserBeans". For list data, a "list" suffix with the item class matches
     * postData's list key.
     */
    protected <M> MutableLiveData<M> registerObserver(Class<M> tClass, String key) {
        return mViewModel.putLiveBus(getClassName().concat(tClass.getSimpleName()).concat(key));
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
        // Overriding getStateEventKey gives instances of one class separate state and data keys.
        return getClass().getSimpleName() + getStateEventKey();
    }

    @Override
    public String getStateEventKey() {
        return "";
    }
}
