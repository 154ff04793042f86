/*
 * Serves a changeable list of fragments to a ViewPager. Pages can be inserted, appended, removed
 * or replaced as a whole. Each change calls notifyDataSetChanged. getItemPosition then reports
 * each kept fragment's new index, and reports POSITION_NONE for a dropped one, so the pager
 * removes it.
 */
package com.ok100.weather.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonPageAdapter extends FragmentStatePagerAdapter {
  private List<Fragment> mFragmentList = new ArrayList<>();
  private List<Integer> mItemIdList = new ArrayList<>();
  /**
   * Counter for the parallel id list: each page added takes the next value, and clearing the lists
   * does not reset it.
   */
  private int id = 0;
  private FragmentManager mFm;

  /**
   * This constructor leaves mFm null and starts with no pages.
   */
  public CommonPageAdapter(FragmentManager fm) {
    super(fm);
  }

  public CommonPageAdapter(FragmentManager fm, List<Fragment> list) {
    super(fm);
    mFm = fm;
    for (Fragment fragment : list) {
      mFragmentList.add(fragment);
      mItemIdList.add(id++);
    }
  }

  public List<Fragment> getFragmentList() {
    return mFragmentList;
  }

  /**
   * Shifts later pages right, so i must be from 0 to the current size.
   */
  public void addPage(int i, Fragment fragment) {
    mFragmentList.add(i, fragment);
    mItemIdList.add(i, id++);
    notifyDataSetChanged();
  }

  public void addPage(Fragment fragment) {
    mFragmentList.add(fragment);
    mItemIdList.add(id++);
    notifyDataSetChanged();
  }

  /**
   * Removes the fragment and its id at the same index, so both lists stay the same length.
   */
  public void delPage(int i) {
    mFragmentList.remove(i);
    mItemIdList.remove(i);
    notifyDataSetChanged();
  }

  public void updatePage(List<Fragment> list) {
    mFragmentList.clear();
    mItemIdList.clear();
    for (int i = 0; i < list.size(); i++) {
      mFragmentList.add(list.get(i));
      mItemIdList.add(id++);
    }
    notifyDataSetChanged();
  }

  @Override
  public Fragment getItem(int position) {
    return mFragmentList.get(position);
  }

  @Override
  public int getCount() {
    return mFragmentList.size();
  }

  /**
   * Example: after delPage(0), the fragment that was at 1 reports 0, and the removed one reports
   * POSITION_NONE and is destroyed.
   */
  @Override
  public int getItemPosition(Object object) {
    if (!(object instanceof Fragment)) {
      return super.getItemPosition(object);
    } else if (mFragmentList.contains(object)) {
      return mFragmentList.indexOf(object);
    } else {
      return POSITION_NONE;
    }
  }
}
