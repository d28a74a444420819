/*
 * Supplies a pager with one category list fragment per channel. setChannels stores the list and
 * refreshes the pager, and getCount and getPageTitle read that list. getItem builds a fragment
 * from the id of the channel at the requested position. Each new fragment is kept in a cache keyed
 * by position and returned on later calls for that position.
 */
package com.yf.shanlinga.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.yf.shanlinga.ui.CategoryListFragment;
import com.yf.shanlinga.ui.data.DataCategory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<DataCategory> channels;
    // Fragments are created once per position and reused afterwards
    private Map<Integer, CategoryListFragment> fragmentCache = new LinkedHashMap<>();

    public ChannelPagerAdapter(FragmentManager fragmentManager) {
        // Only the fragment on the current page is moved to the resumed state; pages beside it
        // stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentCache.containsKey(position)) {
            return fragmentCache.get(position);
        }

        // On a cache miss, the channel at this position supplies the id that the new fragment is
        // built with.
        Long id = channels.get(position).getId();
        CategoryListFragment fragment = new CategoryListFragment(id);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    public final void setChannels(List<DataCategory> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override public int getCount() { return channels == null ? 0 : channels.size(); }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null channel list and a channel with a null name both fall through to this empty
        // title.
        String title = "";
        if (channels != null) {
            String channelTitle = channels.get(position).getName();
            if (channelTitle != null) {
                title = channelTitle;
            }
        }
        return title;
    }
}
