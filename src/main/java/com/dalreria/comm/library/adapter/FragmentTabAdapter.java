/*
 * Swaps fragments inside one container as a RadioGroup's checked button changes, using each
 * button's child index to pick the fragment at the same index in the list. The constructor
 * registers itself as the group's listener and then checks the first child, so the first fragment
 * appears before any tap. Each change runs one transaction that adds the chosen fragment on first
 * use or shows it later, and hides every other fragment that is already added.
 */
package com.dalreria.comm.library.adapter;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * The checked radio button shows the fragment at its index in the container; the first starts
 * checked.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    private final int containerId;
    /**
     * -1 is below any real child index, so the first button reported always triggers a switch.
     */
    private int current = -1;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int containerId,
                              RadioGroup radioGroup) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.containerId = containerId;
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(radioGroup.getChildAt(0).getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        // RadioGroup.check reports the same button twice
        if (index == current) {
            return;
        }
        current = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // A fragment is added only when it is first chosen, so one that is never picked never
            // enters the fragment manager.
            if (i == index && !fragment.isAdded()) {
                transaction.add(containerId, fragment);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
