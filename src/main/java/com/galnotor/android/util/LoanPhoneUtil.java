/*
 * Reads phone contacts through the Contacts provider. getPhonesByDetetail resolves a picked
 * contact in two queries: first its id and name from the picked Uri, then a phone number for that
 * id. listAllPhoneUserV2 reads all phone rows in one query and merges them per contact. Each
 * cursor is closed in a finally block, and exceptions are logged and swallowed, so callers get a
 * partial or empty result.
 */
package com.galnotor.android.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.galnotor.android.entity.LoanPhoneUserEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录读取. Both calls need READ_CONTACTS; without it (or on any query failure) they give an
 * empty result rather than throwing.
 */
public class LoanPhoneUtil {

    private static final String TAG = "LoanPhoneUtil";

    /**
     * The contact picked with ACTION_PICK on Contacts.CONTENT_URI: its name and its first phone
     * number. Fields stay null when nothing can be read.
     */
    public static LoanPhoneUserEntity getPhonesByDetetail(Intent data, Context context) {
        LoanPhoneUserEntity entity = new LoanPhoneUserEntity();
        // A cancelled pick, with null data or no Uri, returns an entity whose fields are both
        // null.
        Uri uri = (data != null) ? data.getData() : null;
        if (uri == null) {
            return entity;
        }
        ContentResolver resolver = context.getContentResolver();
        String contactId = null;
        Cursor c = null;
        try {
            c = resolver.query(uri, new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
            if (c != null && c.moveToFirst()) {
                contactId = c.getString(0);
                // The column indices follow the projection: 0 is _ID and 1 is DISPLAY_NAME.
                entity.name = c.getString(1);
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        } finally {
            close(c);
        }
        // Without an id there is no number to look up; the name, if it was read, is still
        // returned.
        if (TextUtils.isEmpty(contactId)) {
            return entity;
        }

        c = null;
        try {
            c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[] {contactId}, null);
            if (c != null && c.moveToFirst()) {
                // Only the first row is read, so a contact with several numbers yields one of
                // them, in whatever order the provider returns.
                entity.phones = c.getString(0);
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        } finally {
            close(c);
        }
        return entity;
    }

    /**
     * Every contact that has a phone number, once each, in contact-id order; a
     * contact with several numbers has them joined by ",".
     */
    public static List<LoanPhoneUserEntity> listAllPhoneUserV2(Context context) {
        // LinkedHashMap keeps first-seen order, which the ASC sort makes contact-id order. It also
        // folds all rows of one contact into a single entity.
        Map<String, LoanPhoneUserEntity> byContact = new LinkedHashMap<String, LoanPhoneUserEntity>();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " ASC");
            while (c != null && c.moveToNext()) {
                String id = c.getString(0);
                String number = c.getString(2);
                // Rows without a number are skipped, so a contact whose numbers are all empty is
                // left out.
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                number = number.trim();
                LoanPhoneUserEntity entity = byContact.get(id);
                if (entity == null) {
                    entity = new LoanPhoneUserEntity();
                    entity.name = c.getString(1);
                    entity.phones = number;
                    byContact.put(id, entity);
                } else if (!("," + entity.phones + ",").contains("," + number + ",")) {
                    entity.phones = entity.phones + "," + number;
                }
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        } finally {
            close(c);
        }
        return new ArrayList<LoanPhoneUserEntity>(byContact.values());
    }

    private static void close(Cursor c) {
        if (c != null) {
            c.close();
        }
    }
}
