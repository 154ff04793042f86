/*
 * Base fragment: onCreateView inflates the subclass layout, binds ButterKnife fields to it and
 * then calls init with the root, so bound views are ready inside init. onDestroyView releases the
 * bindings. isVisible mirrors setUserVisibleHint so pager pages can tell whether they are shown.
 */
package com.ok100.weather.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private View root;
    private Unbinder unbinder;

    /**
     * Follows setUserVisibleHint: true while this page is the one the user sees.
     */
    protected boolean isVisible;

    protected abstract int getLayoutID();

    protected abstract void init(Bundle savedInstanceState, View root);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(getLayoutID(), container, false);
        // Binding must come before init. The Unbinder is kept so onDestroyView can release the
        // views.
        unbinder = ButterKnife.bind(this, root);
        init(savedInstanceState, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields no longer point at views until the next onCreateView
        // binds them again.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Searches the inflated root, so it works inside init, before getView() is set.
     */
    public View findViewById(int id) {
        // root is null before onCreateView, so this works only once the layout is inflated.
        return root.findViewById(id);
    }

    public void showDialog(BaseDialog dialog, String tag) {
        dialog.show(getChildFragmentManager(), tag);
    }
}
