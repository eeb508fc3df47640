/*
 * Offers two ways to invite friends: pick a phone contact and open an SMS draft to that contact's
 * number, or share an invitation to the WEIXIN platform through the Umeng share SDK. Clicks on the
 * two rows go through onClick, which either starts the contact picker with request code 1 or
 * builds the share. onActivityResult answers request code 1 by reading the picked contact and
 * opening the messaging app. It then forwards every result to UMShareAPI so the share SDK can
 * finish its own callbacks.
 */
package com.obvira.control.activity.self;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.base.BaseFragmentActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 添加好友页面
 */
public class SelfAddFriendsActivity extends BaseFragmentActivity {
    private LinearLayout addphoneFriend;
    private LinearLayout addwxFriend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_add_friends);
        initView();
    }

    private void initView() {
        addphoneFriend = (LinearLayout) findViewById(R.id.addphonefriends);
        addwxFriend = (LinearLayout) findViewById(R.id.addwxfriends);

        // The activity itself is the click listener, and onClick below dispatches by view id.
        addphoneFriend.setOnClickListener(this);
        addwxFriend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then acts only on the two invite rows
        // and ignores any other id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addphonefriends:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is the only code that onActivityResult treats as a contact pick.
                startActivityForResult(intent, 1);
                break;
            case R.id.addwxfriends:
                shareWinxin(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String phoneNum;
        // Only a successful pick with request code 1 opens the SMS draft; a cancelled pick or any
        // other code goes straight to the share SDK forwarding below.
        if (1 == requestCode && resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
            // The picked URI names one contact, so only the first row is read, and getContactPhone
            // reads its columns before this cursor is closed.
            cursor.moveToFirst();
            phoneNum = this.getContactPhone(cursor);
            cursor.close();
            //添加短信内容并跳转
            Uri uri = Uri.parse("smsto:" + phoneNum);
            // The smsto URI makes the number the recipient, and the sms_body extra prefills the
            // message text.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            sendIntent.putExtra("sms_body", "小伙伴快来和我一起玩吧");
            startActivity(sendIntent);
        }
        // This runs for every result, not only request code 1, so the share SDK also receives the
        // results of activities it started itself.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    //获取选中联系人的号码
    private String getContactPhone(Cursor cursor) {
        // HAS_PHONE_NUMBER is read as an int; zero skips the second query, and the method returns
        // the empty default.
        int phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String phoneResult = "";
        if (phoneNum > 0) {
            // 获得联系人ID
            int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            // The ID read from the picked row is put straight into the selection string of the
            // phone query below.
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                    null, null);
            // The query selects every phone row whose CONTACT_ID equals that ID, and each pass of
            // the loop overwrites phoneResult. For rows holding numbers A then B, the method
            // returns B.
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    phoneResult = phone.getString(index);
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        return phoneResult;
    }


    /**
     * 分享到微信
     *
     */
    private void shareWinxin(SHARE_MEDIA platfrom) {

        // Each callback shows a Toast naming the platform; only a successful share also finishes
        // this activity, so after an error or a cancel the user stays on the invite page.
        final UMShareListener uMShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(context, platform + "分享成功啦", Toast.LENGTH_SHORT).show();
                SelfAddFriendsActivity.this.finish();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };

        // The share carries the launcher image plus a title, body text and target link taken from
        // string resources; share() is called last, after the platform, callback and content are
        // set.
        UMImage image = new UMImage(context, R.drawable.bangdai_launcher);
        ShareAction shareAction = new ShareAction(this);
        shareAction.setPlatform(platfrom);
        shareAction.setCallback(uMShareListener);
        shareAction.withMedia(image);
        shareAction.withTitle(getString(R.string.wx_addfriends_title));
        shareAction.withText(getString(R.string.wx_addfriends_content));
        shareAction.withTargetUrl(getString(R.string.wx_addfriends_bondayurl));
        shareAction.share();
    }

}
