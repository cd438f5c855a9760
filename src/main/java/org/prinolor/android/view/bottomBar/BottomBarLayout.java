/*
 * Switches fragments in one container by hiding the shown one and then showing or adding the
 * chosen one, so each fragment keeps its state after it is first added. setFragments wires child i
 * to fragment i and shows tab 0. current records the shown index, and the selected state of every
 * child follows it.
 */
package org.prinolor.android.view.bottomBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * A row of tabs: a tap on the n-th child shows the n-th fragment in the container.
 */
public class BottomBarLayout extends LinearLayout {

    private AppCompatActivity activity;
    private int containerId;
    private List<Fragment> fragments;
    /**
     * -1 means nothing is shown yet, so the first showTab hides nothing.
     */
    private int current = -1;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragments(AppCompatActivity activity, int containerId, List<Fragment> fragments) {
        this.activity = activity;
        this.containerId = containerId;
        this.fragments = fragments;
        // Only the first min(child count, fragment count) children get a listener. fragments must
        // not be empty, because tab 0 is shown at once.
        for (int i = 0; i < getChildCount() && i < fragments.size(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private void showTab(int index) {
        // A tap on the tab already shown commits nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commit();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        current = index;
    }
}
