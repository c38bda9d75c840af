package net.nordetec.wzj.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.fragment.MainGoodNumFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

import static org.junit.Assert.assertTrue;

public class ForumFeedTest extends AppTest {

    @Test
    public void forumTabShowsTheCards() {
        String title = "feed " + System.nanoTime();
        Store.insert("forumCard", "fid", new JSONObject().fluentPut("loginId", "200001").fluentPut("cardTitle", title)
                .fluentPut("lookNum", "3").fluentPut("createTime", "2024-01-02 03:04:05"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View forum = forumTab(main);
        waitFor("the feed", () -> texts(forum).contains(title));
        assertTrue(texts(forum).contains("靓号之家"));
    }

    /** Opens the forum tab of the main screen and returns its view. */
    static View forumTab(MainActivity main) {
        ((ViewGroup) ((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(2)).getChildAt(0).performClick();
        waitFor("the forum tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainGoodNumFragment && f.getView() != null));
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainGoodNumFragment).findFirst().get().getView();
    }
}
