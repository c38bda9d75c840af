/*
 * Callbacks the city adapters use to report hot toggles, picks and history removals to the screen.
 */
package net.nordetec.wzj.ui.cityActivity;

public interface UnifiedClickListener {
	void showHot();

	void hideHot();

	void choice(UnifiedBase bean);

	void remove(UnifiedBase bean);

	void clear();

}
