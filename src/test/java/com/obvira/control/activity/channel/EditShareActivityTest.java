/*
 * Covers posting a share with two pictures. A ContentProvider registered under the MediaStore
 * authority serves a cursor that lists two temporary files. The test signs in, opens the share
 * feed, follows the edit screen started for result, and opens the add-picture popup and then the
 * picture chooser. It picks both pictures, hands the chooser's intent back to the edit screen, and
 * recreates that screen. After posting, it returns a result to the feed and checks that the new
 * share heads the list and that the backend stored the first picture's bytes.
 */
package com.obvira.control.activity.channel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.image.ImageBucketChooseActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.model.channel.ShareBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditShareActivityTest extends AppTestSupport {

    /**
     * TemporaryFolder creates a folder before each test and deletes it with the picture files
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's pictures, as MediaStore lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates returns the cursor the test
         * filled; it must be set before setupContentProvider.
         */
        public static MatrixCursor rows;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and order, and hands back the same cursor object
         * on every query.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void tapGridItem(GridView grid, int position) {
        // The row id passed equals the position, and the view is bound fresh from the adapter.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void aShareWithPicturesIsUploadedPostedAndShowsInTheFeed() throws Exception {
        File first = folder.newFile("first.jpg"), second = folder.newFile("second.jpg");
        // The two files get different bytes, so the final check can tell that the first picture
        // was uploaded.
        Files.write(first.toPath(), new byte[]{1, 2, 3});
        Files.write(second.toPath(), new byte[]{4, 5});
        Pictures.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        Pictures.rows.addRow(new Object[]{first.getPath()});
        Pictures.rows.addRow(new Object[]{second.getPath()});
        // Registering under MediaStore.AUTHORITY makes the app's MediaStore queries resolve to
        // Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        MainActivity main = openTab(4).get();
        signInFrom(main);
        main.findViewById(R.id.rl_share).performClick();
        ShareActivity feed = next(main, ShareActivity.class);
        feed.findViewById(R.id.baseactivity_share).performClick();
        // The feed starts the edit screen for a result; the request code kept here is used when
        // the result is delivered back to the feed.
        ShadowActivity.IntentForResult editing = shadowOf(feed).getNextStartedActivityForResult();
        Intent editIntent = editing.intent;
        // The edit screen is built by hand from the intent the feed started.
        ActivityController<EditShareActivity> edit = Robolectric.buildActivity(EditShareActivity.class, editIntent).setup();
        ((EditText) edit.get().findViewById(R.id.edit_share_EditText)).setText("我的新分享");

        // The add cell opens the popup; "from the album" opens the picker.
        tapGridItem((GridView) edit.get().findViewById(R.id.gridview), 0);
        // The popup is found as the latest one the application's shadow has recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        ImageBucketChooseActivity chooser = next(edit.get(), ImageBucketChooseActivity.class);
        GridView pictureGrid = (GridView) chooser.findViewById(R.id.image_choose_gridview);
        tapGridItem(pictureGrid, 0);
        tapGridItem(pictureGrid, 1);
        chooser.findViewById(R.id.image_choose_confirm).performClick();
        // The chooser's confirm starts an intent; that intent reaches the edit screen through
        // newIntent, between pause and resume.
        edit.pause().newIntent(shadowOf(chooser).getNextStartedActivity()).resume();
        // The count of 3 is the two chosen pictures plus the add cell at position 0.
        assertEquals(3, ((GridView) edit.get().findViewById(R.id.gridview)).getAdapter().getCount());
        // Turning the device rebuilds the screen, with the pictures chosen.
        edit.recreate();
        // After recreation the count is still 3, so the chosen pictures outlive the rebuild.
        assertEquals(3, ((GridView) edit.get().findViewById(R.id.gridview)).getAdapter().getCount());

        edit.get().findViewById(R.id.action).performClick();
        // The success toast is the only signal the test waits on for the post to complete.
        waitFor(() -> "成功分享".equals(ShadowToast.getTextOfLatestToast()));
        // The feed gets the edit result with request code editing.requestCode, result code 0 and
        // no data.
        shadowOf(feed).callOnActivityResult(editing.requestCode, 0, null);
        ListView list = (ListView) feed.findViewById(R.id.refresh_list_view);
        // Item 0 is checked with instanceof before the cast, since until the reload it may hold
        // another item type.
        waitFor(() -> list.getAdapter().getItem(0) instanceof ShareBean.ShareData
                && "我的新分享".equals(((ShareBean.ShareData) list.getAdapter().getItem(0)).getTitle()));
        ShareBean.ShareData posted = (ShareBean.ShareData) list.getAdapter().getItem(0);
        assertEquals(2, posted.getImageUrls().size());
        // The backend serves the stored file at a slash followed by the share's first image URL,
        // and its bytes must match the first file.
        assertArrayEquals(new byte[]{1, 2, 3}, server.file("/" + posted.getImageUrls().get(0)));
    }
}
