package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import c.n.a.g_2;
import c.n.a.o;

import java.util.List;

/**
 * Page count and titles come from two parallel lists; titles must have an entry for every fragment
 * index.
 */
public class FragmentTabsAdapter extends o
{
	public List<Fragment> fragments;
	public List<String> titles;
	
	@Override
	public int c() {
		return fragments.size();
	}
	
	@Override
	public CharSequence d(int position) {
		return titles.get(position);
	}
	
	public FragmentTabsAdapter(List<Fragment> fragments, List<String> titles, @NonNull g_2 fm, int behavior) {
		super(fm, behavior);
		this.fragments = fragments;
		this.titles = titles;
	}
}
