/*
 * Declares the hooks each content fragment must implement, plus a typed accessor for its host
 * activity.
 */
package com.raltevo.fragments;

import android.support.v4.app.Fragment;

import com.raltevo.MainActivity;

/**
 * Base of the fragments shown in MainActivity's content frame. MainActivity passes back presses to
 * the active fragment's onBackPressed.
 */
public abstract class BaseFragment extends Fragment {

    public MainActivity getMainActivity() {
        // The cast throws ClassCastException under any other host, and getActivity gives null
        // while the fragment is detached.
        return (MainActivity) getActivity();
    }

    public abstract void setCurrentFrag();

    public abstract void setFragmentId();

    public abstract void onBackPressed();
}
