package net.nordetec.wzj.forum;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;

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
        ((ViewGroup) ((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(2)).getChildAt(0).performClick();
        waitFor("the feed", () -> texts(main.findViewById(R.id.recycleView)).contains(title));
        RecyclerView list = main.findViewById(R.id.recycleView);
        assertTrue(texts(list).contains("靓号之家"));
    }
}
