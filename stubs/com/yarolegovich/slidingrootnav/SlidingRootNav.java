// Stand-in for SlidingRootNav (com.yarolegovich:sliding-root-nav, not served): the side menu behind the sliding content.
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
	boolean isMenuOpened();

	void openMenu(boolean animated);

	void closeMenu(boolean animated);

	SlidingRootNavLayout getLayout();
}
