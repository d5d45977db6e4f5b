/*
 * Marks the icon with id hewaTabIcon in a tab's custom view as selected when the tab is chosen and
 * clears it when another tab is chosen. State-based drawables on the icon therefore follow the
 * selection. Tabs without a custom view are ignored, and reselecting a tab does nothing.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;

import brarilio.best.wallpaper.hd.R;

public class DaduCategoryTabSelectedListener implements TabLayout.OnTabSelectedListener
{
	public final Activity tabs;
	
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		View view = tab.getCustomView();
		if (view != null) {
			// The custom view must contain this id, or findViewById returns null.
			ImageView tabIcon = view.findViewById(R.id.hewaTabIcon);
			
			tabIcon.setSelected(true);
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
	
	public DaduCategoryTabSelectedListener(Activity tabs) {
		this.tabs = tabs;
	}
}
