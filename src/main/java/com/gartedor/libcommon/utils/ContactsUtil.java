/*
 * Lets a fragment open the system contact picker and turns the picked contact into a two-element
 * array holding the display name and the comma-joined phone numbers. pickContact must be called
 * first, because it stores the activity whose ContentResolver later runs the queries, and it
 * launches the picker with request code 2. The host then forwards its result here, and
 * onActivityResult resolves the returned contact URI through getPhoneContacts.
 */
package com.gartedor.libcommon.utils;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class ContactsUtil {
    private static ContactsUtil mInstance;
    private AppCompatActivity mActivity;

    public static ContactsUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ContactsUtil();
        }
        return mInstance;
    }

    public void pickContact(AppCompatActivity activity, Fragment fragment) {
        mActivity = activity;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        fragment.startActivityForResult(intent, 2);
    }

    /**
     * Only request code 2 is handled; any other code returns an array of two nulls, and code 2
     * with a null Intent returns null. resultCode is not looked at.
     */
    public String[] onActivityResult(int requestCode, int resultCode, Intent data) {
        String[] msg = new String[2];
        switch (requestCode) {
            case 2:
                if (data == null) return null;
                Uri uri = data.getData();
                msg = getPhoneContacts(uri);
                break;
        }

        return msg;
    }

    private String[] getPhoneContacts(Uri uri) {
        String[] nm = new String[2];
        // mActivity must already have been set by pickContact when a result arrives.
        ContentResolver cr = mActivity.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        Cursor phones = null;
        if (cursor != null) {
            // The picker URI points to a single contact, so only the first row is read.
            cursor.moveToFirst();
            String temp = "";
            try {
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                nm[0] = contactName;

                String ID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhone > 0) {
                    // Phone rows are selected by matching CONTACT_ID to the picked contact's _ID.
                    phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ID, null, null);
                    if (phones != null && phones.moveToFirst()) {
                        //遍历电话号码
                        do {
                            String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // The first usable number becomes temp and later ones are appended
                            // after a comma, skipping null, empty and literal "null" values, so
                            // the numbers A, "", B yield "A,B".
                            if (temp != null && temp.equals("")) {
                                if (number != null && !number.equals("") && !number.equals("null"))
                                    temp = number;
                            } else {
                                if (number != null && !number.equals("") && !number.equals("null"))
                                    temp += ("," + number);
                            }
                        } while (phones.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading columns sets the number field to this marker string,
                // while nm[0] keeps a name that was already read.
                temp = "deniled";
            }
            nm[1] = temp;
            if (phones != null) phones.close();
            if (cursor != null) cursor.close();
        } else {
            // A null cursor from the query makes the method return null instead of an array.
            return null;
        }
        return nm;
    }
}
