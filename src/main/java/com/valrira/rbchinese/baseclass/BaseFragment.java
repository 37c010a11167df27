package com.valrira.rbchinese.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrira.rbchinese.net.APIService;
import com.valrira.rbchinese.net.RetrofitClient;

/**
 * Base of every screen: binds the views, offers two sets of hooks (createView/initViews/initData/bindListeners
 * or onCreateView(inflater, container)/onViewCreated(view)) and loads its page lazily, the first time it is
 * both prepared (its view exists) and visible to the user.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected Context mContext;
    protected APIService apiService;
    protected APIService mApiService;
    private Unbinder unbinder;
    private boolean prepared;
    private boolean loaded;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = mContext = context;
        apiService = mApiService = RetrofitClient.getAPIService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onViewCreated(view);
        prepared = true;
        onPrepared();
        loadIfVisible();
    }

    public void onViewCreated(View view) {
        initViews(view);
        initData();
        bindListeners();
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void initViews(View view) {
    }

    public void initData() {
    }

    public void bindListeners() {
    }

    /** Called once the view exists and is bound. */
    public void onPrepared() {
    }

    /** Called the first time the prepared page is visible to the user. */
    public void loadPage() {
    }

    /** Called on later changes of the page's visibility. */
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!loadIfVisible() && prepared) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (prepared) {
            onVisibilityChanged(!hidden);
        }
    }

    private boolean loadIfVisible() {
        if (!prepared || loaded || !getUserVisibleHint()) {
            return false;
        }
        loaded = true;
        loadPage();
        return true;
    }

    /** Shows a loading dialog while the page is the one the user sees (pages of a pager are made before). */
    public void showLoadingDialog(String message) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        prepared = false;
        loaded = false;
        unbinder.unbind();
        super.onDestroyView();
    }
}
