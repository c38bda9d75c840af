/*
 * Searches users by plate on the car-number screen. Typing only the number is refused as
 * incomplete. Picking the city and sign entry 1 from the bottom grid gives a plate with no match.
 * Switching the sign to entry 0 finds the seed shop.
 */
package net.nordetec.wzj.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.SearchActivity;
import net.nordetec.wzj.ui.myfamily.activity.SearchByCarNumberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Finding users by licence plate (search screen, friends page, "车牌"): the seed's 靓号自营店 drives 京A88888. */
public class PlateSearchTest extends ForumScreens {

    /**
     * Tapping field opens the shared bottom grid; the pick counts as taken once the grid is GONE
     * again.
     */
    static void pick(SearchByCarNumberActivity screen, int field, int index) {
        tap(screen.findViewById(field));
        GridView grid = screen.findViewById(R.id.bottom_gird);
        // The item view comes from the adapter, and index is passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        waitFor("the pick", () -> grid.getVisibility() == View.GONE);
    }

    @Test
    public void findUsersByPlate() {
        signIn();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        tap(search.findViewById(R.id.cv_search_by_car_number));
        SearchByCarNumberActivity screen = next(search);
        ((EditText) screen.findViewById(R.id.et_select_number)).setText("88888");
        tap(screen.findViewById(R.id.iv_search));
        waitForToast("请输入完整车牌");
        pick(screen, R.id.tv_carincity, 0);
        // With the typed 88888, sign entry 1 matches no user, while entry 0 further down does.
        pick(screen, R.id.tv_carinsign, 1);
        tap(screen.findViewById(R.id.iv_search));
        waitForToast("暂无此车牌信息");
        pick(screen, R.id.tv_carinsign, 0);
        tap(screen.findViewById(R.id.iv_search));
        text(screen.findViewById(R.id.line_show_search_car), "靓号自营店");
    }
}
