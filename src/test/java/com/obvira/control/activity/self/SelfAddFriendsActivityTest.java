/*
 * Tests the invite screen. A fake contacts provider, registered under the contacts authority,
 * serves a single contact with one mobile number. Picking that contact makes the screen start an
 * SMS intent to the number with an invitation body, and the WeChat button ends in a share toast
 * and finishes the screen.
 */
package com.obvira.control.activity.self;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.SelfFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfAddFriendsActivityTest extends AppTestSupport {

    /** The device's contacts: one contact, 7, with one phone number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Phone-data queries are matched by the Phone content URI prefix; any other URI, including
         * the picked contact's, gets the single contact row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE});
                // A phone row is returned only when the selection is exactly the contact-id filter
                // for 7; otherwise the cursor has the columns but no rows.
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=7").equals(selection)) {
                    phones.addRow(new Object[]{"13912345678", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // HAS_PHONE_NUMBER is 1, so a phone lookup is needed for the contact's number.
            contact.addRow(new Object[]{"7", 1});
            return contact;
        }
        /**
         * Types and writes are not needed by the screen, so these return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedContactGetsAnSmsAndWeChatSharesTheInvitation() throws Exception {
        // Registered before the screen opens, so its contact queries reach this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        main.findViewById(R.id.rl_invite).performClick();
        SelfAddFriendsActivity invite = next(main, SelfAddFriendsActivity.class);

        invite.findViewById(R.id.addphonefriends).performClick();
        // The button starts the picker for a result; the test takes that intent and answers it
        // itself.
        Intent pick = shadowOf(invite).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns RESULT_OK with the contact URI ending in 7, as if the user had picked that
        // contact.
        shadowOf(invite).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Uri.parse("smsto:13912345678"), sms.getData());
        assertEquals("小伙伴快来和我一起玩吧", sms.getStringExtra("sms_body"));

        invite.findViewById(R.id.addwxfriends).performClick();
        // Runs the queued main-thread work so the share result's toast is posted before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WEIXIN分享成功啦", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());
    }
}
