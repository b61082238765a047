/*
 * Routes the support Fragment lifecycle into one-letter hooks: onCreateView hands its arguments to
 * the abstract a(LayoutInflater, ViewGroup, Bundle) and returns that view, and onDestroyView runs
 * k(), whose base body calls Fragment.onDestroyView. An override of k() that never reaches
 * super.k() skips that call, which the support library reports with SuperNotCalledException.
 * a(int), b() and c() return getString, getContext and getActivity.
 */
package com.alsania.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: subclasses make their view in a(LayoutInflater, ViewGroup, Bundle)
 * and tear it down in k().
 */
public abstract class BaseFragment extends Fragment
{
    public String a(int resId)
    {
        return getString(resId);
    }

    public Context b()
    {
        return getContext();
    }

    public Activity c()
    {
        return getActivity();
    }

    public abstract View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * The destroy-view step; overrides call super.k() last.
     */
    public void k()
    {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        k();
    }
}
