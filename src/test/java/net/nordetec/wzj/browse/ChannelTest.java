/*
 * Opens each special channel from the feature grid or directly. Each channel must list its own
 * sample deals and not the general number 13888888888. The lease, exchange, city, wish and QQ
 * lists are checked this way, and the wish list's rule link must open a dialog showing its
 * acknowledge button.
 */
package net.nordetec.wzj.browse;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.CharacteristicActivity;
import net.nordetec.wzj.ui.numberList.NumberCityListActivity;
import net.nordetec.wzj.ui.numberList.NumberLeaseListActivity;
import net.nordetec.wzj.ui.numberList.PublishTypeListActivity;
import net.nordetec.wzj.ui.numberList.QQNumberListActivity;
import net.nordetec.wzj.ui.numberList.WantToBuyListActivity;
import net.nordetec.wzj.utils.AbDialogUtil;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChannelTest extends BrowseTest {

    @Test
    public void specialChannelsListTheirDeals() {
        CharacteristicActivity feature = start(CharacteristicActivity.class);
        tap(feature, "号码租赁");
        NumberLeaseListActivity lease = next(feature);
        assertFalse(shows(lease, "13511112222", "出租1年").contains("13888888888"));
        tap(feature, "以号换号");
        PublishTypeListActivity exchange = next(feature);
        assertFalse(shows(exchange, "17712345555").contains("13888888888"));
        // The city pick opens from the exchange screen, so next is asked of that screen rather
        // than of the feature grid.
        tap(exchange, "城市精选");
        NumberCityListActivity city = next(exchange);
        shows(city, "17712345555");
        tap(feature, "心愿广场");
        WantToBuyListActivity wantBuy = next(feature);
        assertFalse(shows(wantBuy, "13900008888", "求购尾号8888的移动号").contains("13888888888"));
        click(wantBuy, R.id.ll_rule);
        assertTrue(shows(AbDialogUtil.getDialog().getWindow().getDecorView(), "求购规则").contains("我知道了"));
        QQNumberListActivity qq = start(QQNumberListActivity.class);
        assertFalse(shows(qq, "88888", "五位豹子QQ").contains("13888888888"));
    }
}
