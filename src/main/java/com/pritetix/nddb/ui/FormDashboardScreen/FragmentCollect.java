/*
 * Shows the collect tab's static layout and has no logic of its own; the view is inflated without
 * attaching it, leaving the fragment system to add it to the container.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritetix.nddb.R;
import com.pritetix.nddb.common.BaseFragment;

public class FragmentCollect extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect, container, false);
    }
}
