/*
 * Fragment template: onCreateView keeps the inflater, container and saved state, then delegates to
 * createView. onActivityCreated then calls findViews, initListeners and initData in that order, so
 * views exist before listeners are wired and data is loaded. attachedActivity is set only between
 * onAttach and onDetach and is null otherwise.
 */
package com.selvinia.gdnx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected Activity attachedActivity = null;
    protected ViewGroup container;
    protected LayoutInflater layoutInflater;
    public View rootView;
    protected Bundle savedState;

    public abstract View createView(LayoutInflater layoutInflater);

    public abstract void findViews();

    public abstract void initData(Bundle bundle);

    public abstract void initListeners();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.layoutInflater = inflater;
        this.container = viewGroup;
        this.savedState = bundle;
        this.rootView = createView(inflater);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        findViews();
        initListeners();
        initData(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attachedActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attachedActivity = null;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
