package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;

import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import brarilio.best.wallpaper.hd.dadu.hump.DaduTabsHump;

/**
 * Same icon handling as DaduCategoryTabSelectedListener, and it also records the fragment of the
 * selected tab.
 */
public class DaduTabSelectedListener implements TabLayout.OnTabSelectedListener
{
	public final DaduTabs tabs;
	
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
	    final int position = tab.getPosition();
		
		View view = tab.getCustomView();
		if (view != null) {
			ImageView tabIcon = view.findViewById(R.id.hewaTabIcon);
			
			tabIcon.setSelected(true);
		}
		
        // Assumes tab positions match indices in tabs.fragments. This runs even when the tab has
        // no custom view. DaduTabsHump keeps no current fragment.
        if (tabs != null) {
            tabs.currentFragment = tabs.fragments.get(position);
        }
	}
	
	@Override	//still visible but not selected
	public void onTabUnselected(TabLayout.Tab tab) {
		View view = tab.getCustomView();
		if (view != null) {
			ImageView tabIcon = view.findViewById(R.id.hewaTabIcon);
			
			tabIcon.setSelected(false);
		}
	}
	
	@Override	// already selected and selected again
	public void onTabReselected(TabLayout.Tab tab) {
	
	}
	
	public DaduTabSelectedListener(DaduTabs tabs) {
		this.tabs = tabs;
	}
	
	public DaduTabSelectedListener(DaduTabsHump tabs) {
		this.tabs = null;
	}
}
