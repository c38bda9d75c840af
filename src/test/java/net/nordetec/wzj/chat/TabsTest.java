package net.nordetec.wzj.chat;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.ui.main.fragment.MainContactFragment;
import net.nordetec.wzj.ui.main.fragment.MainFamilyFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class TabsTest extends ChatAppTest {

    @Test
    public void contactsTabShowsFriendsSortedByPinyin() {
        String me = user("我");
        befriend(user("赵六"), me);
        befriend(user("阿杰"), me);
        befriend(user("陈二"), me);
        login(me);
        MainContactFragment contacts = tab(main(), 5, MainContactFragment.class);
        waitFor("friends", () -> text(contacts.getView()).contains("赵六"));
        String shown = text(contacts.getView());
        assertTrue(shown, shown.matches(".*A\\|阿杰.*C\\|陈二.*Z\\|赵六.*"));
    }

    @Test
    public void familiesTabShowsTheNumberFamilies() {
        login(user("家族迷"));
        MainFamilyFragment families = tab(main(), 6, MainFamilyFragment.class);
        waitFor("families", () -> text(families.getView()).contains("五连靓号家族"));
        String shown = text(families.getView());
        assertTrue(shown, shown.contains("三连靓号家族（2）") && shown.contains("四连靓号家族"));
    }
}
