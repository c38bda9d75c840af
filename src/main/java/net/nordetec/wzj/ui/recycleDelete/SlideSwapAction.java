/*
 * Declares two getters: a View from ItemView and a float action width.
 */
package net.nordetec.wzj.ui.recycleDelete;

import android.view.View;

public
interface SlideSwapAction {
    View ItemView();
    float getActionWidth();
}
