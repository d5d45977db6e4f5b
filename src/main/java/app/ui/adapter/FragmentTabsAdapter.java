/*
 * Serves a list of fragments and a parallel list of titles to a ViewPager through
 * FragmentPagerAdapter; index i of both lists describes the same page.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabsAdapter extends FragmentPagerAdapter
{
	public List<Fragment> fragments;
	public List<String> titles;
	
	@Override
	public int getCount() {
		// The page count comes from fragments alone, so titles needs at least as many entries.
		return fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
	
	@NonNull
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	public FragmentTabsAdapter(List<Fragment> fragments, List<String> titles, @NonNull FragmentManager fm, int behavior) {
		super(fm, behavior);
		this.fragments = fragments;
		this.titles = titles;
	}
}
