/*
 * Edits the signed-in user's profile end to end. A temporary picture is served through
 * EditShareActivityTest's Pictures provider under the media authority, so the picked avatar Uri
 * resolves to that file. The edit screen is built from the intent the main activity started for a
 * result. The test types a nickname and a real name, picks an avatar and saves, then hands the
 * result back to the main activity. Last it checks the stored profile and the uploaded bytes on
 * the backend. SelfInfoActivityTest reuses profile and typeInDialog.
 */
package com.obvira.control.activity.self;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.channel.EditShareActivityTest;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.SelfFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfEditInfomationActivityTest extends AppTestSupport {

    /**
     * TemporaryFolder removes the picture file after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The seeded user's profile on the backend. */
    static JsonObject profile() throws Exception {
        // The stored profile is read straight from the backend, so checks see what was saved and
        // not what the screen shows.
        return backend("GET", "/api/users/u001/info", null).getAsJsonObject().getAsJsonObject("data");
    }

    /** Types into the input dialog that the tap opened, and confirms. */
    static void typeInDialog(String text) {
        // The cast fails unless the latest dialog is a MaterialDialog. The positive button
        // confirms whatever text is in its input box.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void editingTheProfileUploadsTheAvatarSavesAndTheHeaderShowsIt() throws Exception {
        File picture = folder.newFile("me.png");
        Files.write(picture.toPath(), new byte[]{7, 8, 9});
        // The cursor's single DATA row holds the file path, which is what a media query on the
        // picked Uri returns.
        EditShareActivityTest.Pictures.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        EditShareActivityTest.Pictures.rows.addRow(new Object[]{picture.getPath()});
        Robolectric.setupContentProvider(EditShareActivityTest.Pictures.class, MediaStore.AUTHORITY);

        MainActivity main = SelfFragmentTest.signedInSelfTab();
        main.findViewById(R.id.iv_edit).performClick();
        // Robolectric only records the start, so the edit screen is built from the recorded
        // intent, and the request code is kept for the answer.
        ShadowActivity.IntentForResult editing = shadowOf(main).getNextStartedActivityForResult();
        SelfEditInfomationActivity edit = Robolectric.buildActivity(SelfEditInfomationActivity.class, editing.intent).setup().get();
        assertEquals("王小明", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("男", ((TextView) edit.findViewById(R.id.tv_show_dialog)).getText().toString());

        edit.findViewById(R.id.tv_nichen).performClick();
        typeInDialog("小明同学");
        edit.findViewById(R.id.tv_name).performClick();
        typeInDialog("王晓明");
        edit.findViewById(R.id.self_avatar).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The picker is answered with a media Uri under the same authority, which the Pictures
        // provider resolves to the temp file.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/1")));
        waitFor(() -> "用户图像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        edit.findViewById(R.id.activity_rightText).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, shadowOf(edit).getResultCode());
        // The result is passed back by hand with code 100, the code the edit screen set, so the
        // header reloads and shows the new nickname.
        shadowOf(main).callOnActivityResult(editing.requestCode, 100, null);
        waitFor(() -> "小明同学".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));

        JsonObject saved = profile();
        // The real name holds the second value typed, and the nickname shows in the header.
        assertEquals("王晓明", saved.get("realName").getAsString());
        // Gender was not edited, so it stays 1, matching the 男 shown at the start.
        assertEquals(1, saved.get("gender").getAsInt());
        // The file read back from the server at the stored avatar path must hold exactly the three
        // bytes written to the picture.
        assertArrayEquals(new byte[]{7, 8, 9}, server.file("/" + saved.get("avatar").getAsString()));
    }
}
