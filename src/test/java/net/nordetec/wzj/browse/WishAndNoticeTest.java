/*
 * Covers two flows. The first submits a New Year wish: it checks validation, hands back a city
 * from the picker, types a price on the keypad dialog, and reads the stored record from Store. The
 * second seeds notices for the signed-in user and moves through the ViewPager's three tabs. It
 * checks each tab's content, and checks that coming back to the first tab leaves no row repeated.
 */
package net.nordetec.wzj.browse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CityModel;
import net.nordetec.wzj.ui.main.activity.SuccessActivity;
import net.nordetec.wzj.ui.message.activity.SystemNoticeActivity;
import net.nordetec.wzj.ui.message.fragment.NoticeFragment;
import net.nordetec.wzj.ui.numberList.NewYearWishActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WishAndNoticeTest extends BrowseTest {

    @Test
    public void aWishIsSentWithThePickedCity() {
        NewYearWishActivity wish = start(NewYearWishActivity.class);
        click(wish, R.id.iv_submit);
        // Submitting with no number at all is refused with a toast before any other field matters.
        assertEquals("请输入手机数字", ShadowToast.getTextOfLatestToast());
        ((EditText) wish.findViewById(R.id.et_number)).setText("13866660000");
        // The city comes back from the province and city picker.
        click(wish, R.id.layout_address);
        CityModel city = new CityModel("广州");
        city.setCityId("501");
        // The picker activity is not run. Its RESULT_OK is faked with a CityModel under the
        // "CityModel" extra, and the city id 501 is what the stored wish must carry.
        shadowOf(wish).receiveResult(shadowOf(wish).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("CityModel", city));
        click(wish, R.id.layout_price);
        DialogFragment price = (DialogFragment) wish.getSupportFragmentManager().findFragmentByTag("price");
        // Presses 5, 0, 0, 0 and then OK on the price keypad, entering 5000, which must later be
        // the stored salePrice.
        for (int key : new int[]{R.id.text_view_num_5, R.id.text_view_num_0, R.id.text_view_num_0, R.id.text_view_num_0, R.id.text_view_ok}) {
            price.getView().findViewById(key).performClick();
        }
        ((EditText) wish.findViewById(R.id.et_desc)).setText("想要尾号0000");
        click(wish, R.id.iv_submit);
        // The next activity is taken only once the wish screen is finishing, that is, after the
        // server accepted the wish.
        waitFor("sent", wish::isFinishing);
        SuccessActivity done = next(wish);
        shows(done, "心愿单已提交");
        assertEquals("501", Store.find("wish", "phoneNum", "13866660000").getString("cityId"));
        assertEquals("5000", Store.find("wish", "phoneNum", "13866660000").getString("salePrice"));
    }

    @Test
    public void noticesNumberNewsAndViolationsHaveTheirTabs() {
        String user = signIn();
        // Eleven notices: the second page holds one.
        for (int i = 1; i <= 8; i++) {
            // i runs from 1 to 8, so the day in createTime always stays one digit.
            Store.insert("notice", "noticeId", new JSONObject().fluentPut("loginId", user).fluentPut("notice", "第" + i + "条通知")
                    .fluentPut("createTime", "2024-04-0" + i + " 09:00:00"));
        }
        SystemNoticeActivity notices = start(SystemNoticeActivity.class);
        shows(notices, "谨防诈骗：请通过平台担保交易");
        NoticeFragment first = (NoticeFragment) notices.getSupportFragmentManager().getFragments().get(0);
        View rows = first.getView().findViewById(R.id.recycleView);
        // The first page is already shown. Calling onLoadMore directly asks the fragment for the
        // next page without scrolling.
        first.onLoadMore(null);
        shows(rows, "欢迎来到靓号市场，注册即可发布号码");
        ((ViewPager) notices.findViewById(R.id.viewPager)).setCurrentItem(1);
        shows(notices, "选号指南：怎样挑一个好记的号码");
        ((ViewPager) notices.findViewById(R.id.viewPager)).setCurrentItem(2);
        shows(notices, "收款后拒不过户，账号已被封禁");
        // Back on the notices: they load again, each shown once.
        ((ViewPager) notices.findViewById(R.id.viewPager)).setCurrentItem(0);
        waitFor("notices again", () -> Collections.frequency(texts(rows), "欢迎来到靓号市场，注册即可发布号码") != 1);
        // If any row text were repeated, the set of row texts would be smaller than the list.
        assertEquals(texts(rows).toString(), new HashSet<>(texts(rows)).size(), texts(rows).size());
    }
}
