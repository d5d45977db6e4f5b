package app.ui.adapter;

import brarilio.best.wallpaper.hd.tafi.TafiSubi;

/**
 * Receives the tapped thumbnail's item and its current adapter position.
 */
public interface SubiClickListener
{
	void onSubiClicked(TafiSubi item, int pos);
}
