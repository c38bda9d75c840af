/*
 * Drives the number tools end to end, starting from the main screen: price estimation, fortune
 * measuring and lucky-number search. Each tool is opened again from the same ToolActivity.
 * Expected texts come from the in-test server's Browse helpers on the same input, not from fixed
 * figures. The pickers helper collects a dialog's NumberPickers in child order, and birthday
 * relies on that order to set year, month and day by index.
 */
package net.nordetec.wzj.browse;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.ToolActivity;
import net.nordetec.wzj.ui.numberUtil.LuckyNumberActivity;
import net.nordetec.wzj.ui.numberUtil.MeasureDetailActivity;
import net.nordetec.wzj.ui.numberUtil.MeasureTypeActivity;
import net.nordetec.wzj.ui.numberUtil.ReckonNumberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ToolTest extends BrowseTest {

    /**
     * Walks depth-first in child-index order. A NumberPicker is added and its own children are not
     * searched. Any other ViewGroup is searched child by child. Plain views add nothing, so the
     * list order is the order in which the pickers appear in the tree.
     */
    static void pickers(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void theToolsEstimateTestLuckAndFindLuckyNumbers() {
        MainActivity main = main();
        tap(main, "靓号工具");
        ToolActivity tools = next(main);
        // 估价: a wrong number is refused, a right one is priced by the server.
        tap(tools, "号码估价");
        ReckonNumberActivity reckon = next(tools);
        ((EditText) reckon.findViewById(R.id.et_number)).setText("138");
        click(reckon, R.id.tv_submit);
        // A three-digit entry must end in the format toast rather than a price, so the later price
        // check proves that validation passed.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) reckon.findViewById(R.id.et_number)).setText("13812345678");
        click(reckon, R.id.tv_submit);
        // The price is built as "¥" plus Browse.value of the same number, so the screen must match
        // whatever the server computes.
        shows(reckon, "13812345678", "¥" + Browse.value("13812345678"));
        // 吉凶 of a phone number.
        tap(tools, "号码测吉凶");
        MeasureTypeActivity types = next(tools);
        tap(types, "手机号");
        MeasureDetailActivity measure = next(types);
        ((EditText) measure.findViewById(R.id.et_number)).setText("13812345678");
        click(measure, R.id.search_img);
        // The expected text is the "pandect" field of the server's own measure result for this
        // number.
        shows(measure, Browse.measure("13812345678", 1).getString("pandect"));
        // Lucky digit of 2000-01-05 is 8: phone numbers ending in 8.
        tap(tools, "幸运号码");
        LuckyNumberActivity lucky = next(tools);
        birthday(lucky, 5);
        // shows returns the screen text, which is reused below as the assertion message.
        String screen = shows(lucky, "出售");
        // These two listings end in 1 and 0, not in the lucky digit 8, so neither may appear in
        // the results.
        assertFalse(screen, screen.contains("18919990101") || screen.contains("18601314520"));
        // 2000-01-01 gives 4, which no phone number ends in: the list empties.
        birthday(lucky, 1);
        screen = shows(lucky, "抱歉，未找到您想要的商品");
        // When the empty-list message shows, no listing row may remain, so no "出售" text can
        // appear.
        assertFalse(screen, screen.contains("出售"));
    }

    /** Picks 2000-01-day as the birthday and searches. */
    static void birthday(LuckyNumberActivity lucky, int day) {
        click(lucky, R.id.rl_birth_date);
        // The click opens the date dialog, and it is taken as the latest AlertDialog shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), pickers);
        // Indexes 0, 1 and 2 are assumed to be the year, month and day pickers in tree order.
        pickers.get(0).setValue(2000);
        pickers.get(1).setValue(1);
        pickers.get(2).setValue(day);
        // The positive button confirms the date. The search below then runs with it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The check pads with a single "0", so it only matches days 1 to 9. For example, day 5
        // gives "2000-01-05".
        shows(lucky, "2000-01-0" + day);
        click(lucky, R.id.search_img);
    }
}
