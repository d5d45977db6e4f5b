package app.ui.adapter;

import brarilio.best.wallpaper.hd.tafi.TafiBalumMore;

/**
 * Receives the entry whose download area was tapped in BalumMoreAdapter.
 */
public interface BalumMoreClickListener
{
	void onBalumMoreClicked(TafiBalumMore balumMore);
}
