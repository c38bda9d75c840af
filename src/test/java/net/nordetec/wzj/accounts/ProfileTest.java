/*
 * Tests a signed-in user's profile edits: a new name and avatar saved from the edit screen and
 * shown on Mine, the praise reminder switch stored in the user row, and logout returning Mine to
 * its signed-out label. popup reads the latest PopupWindow recorded by the application shadow,
 * which is how the name dialog and the avatar menu are reached. The album and crop screens never
 * run; the test feeds their results back with receiveResult.
 */
package net.nordetec.wzj.accounts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.activity.SettingActivity;
import net.nordetec.wzj.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.wzj.ui.mine.activity.MsgRemindActivity;
import net.nordetec.wzj.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import server.Server;
import server.Store;

import static net.nordetec.wzj.accounts.AccountScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void newNameAndAvatarShowOnMine() throws Exception {
        signIn();
        MainActivity main = openMine();
        click(main, R.id.iv_mine_avatar);
        EditPersonalInfoActivity edit = nextScreen(main);
        clickText(edit.getWindow().getDecorView(), "完成");
        // Saving before any avatar is chosen must be refused with this toast.
        waitToast("请您添加头像");
        click(edit, R.id.username_customView);
        ((EditText) popup().getContentView().findViewById(R.id.pop_content_editext)).setText("新名字");
        // The name typed into the popup's field takes effect through its ok button.
        click(popup().getContentView().findViewById(R.id.ok_bt));
        click(edit, R.id.tv_avatar);
        // This menu entry starts the intent that is treated as the album pick below.
        click(popup().getContentView().findViewById(R.id.btn_woman));
        // The picked file only needs to exist and hold some bytes; it is not a real image.
        File picture = File.createTempFile("album", ".jpg");
        Files.write(picture.toPath(), "picture".getBytes());
        Intent album = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        // The crop intent names its output file in EXTRA_OUTPUT. The test writes that file itself
        // before reporting success, so there is something to upload.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            out.write("cropped".getBytes());
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        clickText(edit.getWindow().getDecorView(), "完成");
        waitToast("修改成功");
        // The main screen is paused and resumed before the name is read, so Mine gets a chance to
        // refresh it.
        mine.pause().resume();
        waitFor("new name", () -> "新名字".equals(text(main, R.id.tv_mine_carname)));
        String icon = Constant.getUserInfo().getUserIcon();
        // The user's icon path, joined to the server base, must serve at least one byte.
        try (InputStream in = new URL(Server.base + icon).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void reminderSwitchIsStoredOnTheServer() {
        String loginId = signIn();
        SettingActivity settings = openSettings(openMine());
        click(settings, R.id.cv_msg_count);
        MsgRemindActivity remind = nextScreen(settings);
        Switch praise = remind.findViewById(R.id.sw_praise);
        // The switch starts checked. One click must store dztx as 1 in the user row while hftx
        // stays 0.
        assertTrue(praise.isChecked());
        click(praise);
        waitFor("stored", () -> Store.find("user", "loginId", loginId).getIntValue("dztx") == 1);
        assertEquals(0, Store.find("user", "loginId", loginId).getIntValue("hftx"));
    }

    @Test
    public void logoutShowsTheSignedOutMine() {
        signIn();
        MainActivity main = openMine();
        SettingActivity settings = openSettings(main);
        click(settings, R.id.tv_logout);
        // Logout asks for confirmation, and the yes button in that dialog performs the sign-out.
        click(inDialog(R.id.widget_dialog_yes));
        LoginActivity login = nextScreen(settings);
        assertNull(Constant.getUserInfo());
        // The main screen opened earlier must switch its name label back to the signed-out text.
        waitFor("signed out", () -> "登录 | 注册".equals(text(main, R.id.tv_mine_carname)));
    }
}
