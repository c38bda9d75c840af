/*
 * Walks the second main tab. Its list shows merchant numbers but not a phone-list number, and its
 * auction image opens a list with running and not-yet-started lots. The phone sub-tab narrows to
 * one carrier through a popup. The apply button sends a signed-out user to login; signed in, it
 * opens a form that refuses an empty name, sends a filled one and leads to a success screen, and a
 * second form for the same user is refused.
 */
package net.nordetec.wzj.browse;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.fragment.BuyAtEaseFragment;
import net.nordetec.wzj.ui.main.fragment.HotCityListFragment;
import net.nordetec.wzj.ui.main.activity.EnterBuyAtEaseActivity;
import net.nordetec.wzj.ui.main.activity.SuccessActivity;
import net.nordetec.wzj.ui.numberList.AuctionListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BuyAtEaseTest extends BrowseTest {

    @Test
    public void buyAtEaseListsMerchantNumbersAuctionsAndTakesAnApplication() {
        MainActivity main = main();
        Fragment ease = tab(main, 1, BuyAtEaseFragment.class);
        String screen = shows(ease.getView(), "13888888888", "五位豹子QQ");
        // This number shows up later under the phone sub-tab, so its absence here proves the first
        // page does not list every number.
        assertFalse(screen, screen.contains("13612345678"));
        ease.getView().findViewById(R.id.img_auction).performClick();
        AuctionListActivity auctions = next(main);
        screen = shows(auctions, "13866666666", "竞拍中", "18877778888", "暂未开始");
        assertFalse(screen, screen.contains("13888888888"));
        // 手机号 → 运营商 → 中国联通: the list turns to the Unicom numbers alone.
        ((TabLayout) ease.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        View phones = ease.getChildFragmentManager().getFragments().stream()
                .filter(child -> child instanceof HotCityListFragment).findFirst().get().getView();
        shows(phones, "13612345678", "18919990101");
        // rl_one opens the carrier popup. The popup is then found as the latest popup window
        // recorded by the application shadow and searched by its text.
        click(phones.findViewById(R.id.rl_one));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "中国联通");
        waitFor("Unicom numbers only", () -> !texts(phones).contains("13612345678"));
        screen = shows(phones, "18601314520", "15566668888");
        assertFalse(screen, screen.contains("18919990101"));
        // 入驻 needs a user: first the login screen, then the form.
        pause();
        ease.getView().findViewById(R.id.iv_buy).performClick();
        assertEquals("LoginActivity", started(main));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        signIn();
        pause();
        ease.getView().findViewById(R.id.iv_buy).performClick();
        EnterBuyAtEaseActivity apply = next(main);
        click(apply, R.id.bt_apply);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_name)).setText("王五");
        click(apply, R.id.bt_apply);
        // The form finishes itself once the application is accepted, and only then is the success
        // screen started from it. That is why the wait is on isFinishing before asking for the
        // next screen.
        waitFor("sent", apply::isFinishing);
        SuccessActivity done = next(apply);
        shows(done, "提交成功", "返回放心购");
        // A fresh form for the same signed-in user must be refused with the already-applied toast.
        // The reply is asynchronous, so the test waits for that toast instead of reading it at
        // once.
        EnterBuyAtEaseActivity again = start(EnterBuyAtEaseActivity.class);
        ((EditText) again.findViewById(R.id.et_name)).setText("王五");
        click(again, R.id.bt_apply);
        waitFor("refused", () -> "您已提交过申请，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
    }
}
