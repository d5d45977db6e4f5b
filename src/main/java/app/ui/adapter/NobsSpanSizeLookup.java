/*
 * Gives adapter view type 0 three grid spans and every other type one span, reading the type from
 * whatever adapter the tabs' grid currently holds.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import brarilio.best.wallpaper.hd.dadu.NobsSubiTabs;

public class NobsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    public final NobsSubiTabs tabs;
    
    @Override
    public int getSpanSize(int position) {
        if (tabs.binding.grid.getAdapter().getItemViewType(position) == 0) {
            return 3;
        }
        else {
            return 1;
        }
    }
    
    public NobsSpanSizeLookup(NobsSubiTabs tabs) {
        super();
        
        this.tabs = tabs;
    }
}
