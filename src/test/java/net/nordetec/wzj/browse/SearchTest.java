package net.nordetec.wzj.browse;

import android.widget.EditText;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.numberList.FirstSearchActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends BrowseTest {

    @Test
    public void searchFindsNumbersAndKeepsTheHistoryUntilCleared() {
        MainActivity main = main();
        click(main, R.id.search_ll_ll);
        FirstSearchActivity search = next(main);
        ((EditText) search.findViewById(R.id.search_edt)).setText("66668888");
        click(search, R.id.tv_search);
        String screen = shows(search, "15566668888");
        assertFalse(screen, screen.contains("13888888888"));
        // More pages go on with the search made, not with text typed since, and keep it once in the history.
        ((EditText) search.findViewById(R.id.search_edt)).setText("8888");
        search.onLoadMore(null);
        // The search is kept: a new search screen offers it, a tap puts it back in the box.
        FirstSearchActivity again = start(FirstSearchActivity.class);
        assertEquals(Collections.singletonList("66668888"), texts(again.findViewById(R.id.search_history)));
        tap(again, "66668888");
        assertEquals("66668888", ((EditText) again.findViewById(R.id.search_edt)).getText().toString());
        click(again, R.id.iv_del);
        assertTrue(texts(again.findViewById(R.id.search_history)).isEmpty());
        // A search in the QQ list only finds QQ numbers.
        FirstSearchActivity qq = start(FirstSearchActivity.class, new android.content.Intent().putExtra("type", 11));
        ((EditText) qq.findViewById(R.id.search_edt)).setText("8888");
        click(qq, R.id.tv_search);
        waitFor("QQ result", () -> texts(qq.getWindow().getDecorView()).contains("五位豹子QQ"));
        assertFalse(texts(qq.getWindow().getDecorView()).contains("13888888888"));
    }
}
