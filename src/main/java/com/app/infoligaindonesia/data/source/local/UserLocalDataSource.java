/*
 * Keeps the signed-in user's details in a local table reached through the content resolver.
 * saveUser maps a UserModel to columns with toContentValues and inserts one row. getUser builds a
 * UserModel from the first row the query returns, or returns null when there is none. clear
 * deletes every row of the table.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.infoligaindonesia.api.contract.UserRepository;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.UserEntry;

import kotlin.jvm.internal.Intrinsics;

/**
 * Local User Data source
 * Determines logic of get saved user detail data out of the local database.
 */
public final class UserLocalDataSource implements UserRepository {
    private final Context context;

    public UserLocalDataSource(Context context) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        this.context = context;
    }

    @Override
    public void clear() {
        // A null selection and null arguments match all rows.
        this.context.getContentResolver().delete(UserEntry.CONTENT_URI, null, null);
    }

    @Override
    public UserModel getUser() {
        Cursor cursor = this.context.getContentResolver().query(UserEntry.CONTENT_URI, UserEntry.PROJECTION, null, null, null);
        Intrinsics.checkNotNull(cursor);
        UserModel viewModel;

        // Only the first row is read; any further rows are ignored.
        if(cursor.moveToFirst()) {
            String authId = cursor.getString(cursor.getColumnIndexOrThrow("auth_id"));
            int serverId = cursor.getInt(cursor.getColumnIndexOrThrow("server_id"));
            String email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            String imgProfile = cursor.getString(cursor.getColumnIndexOrThrow("img_profile"));
            int authType = cursor.getInt(cursor.getColumnIndexOrThrow("auth_type"));
            // register_date, which toContentValues writes, is not passed to this constructor.
            viewModel = new UserModel(authId, serverId, email, name, imgProfile, authType);
        }
        else {
            viewModel = null;
        }

        cursor.close();
        return viewModel;
    }

    public ContentValues toContentValues(UserModel userViewModel) {
        Intrinsics.checkNotNullParameter(userViewModel, "userViewModel");
        final ContentValues values = new ContentValues();
        values.put("auth_id", userViewModel.getAuthId());
        // getInsertId fills server_id and getLoginApp fills auth_type, the columns getUser reads
        // back into the second and last constructor arguments.
        values.put("server_id", userViewModel.getInsertId());
        values.put("email", userViewModel.getEmail());
        values.put("name", userViewModel.getName());
        values.put("img_profile", userViewModel.getImageUrl());
        values.put("auth_type", userViewModel.getLoginApp());
        values.put("register_date", userViewModel.getRegisterDate());
        return values;
    }

    @Override
    public void saveUser(UserModel userViewModel) {
        Intrinsics.checkNotNullParameter(userViewModel, "userViewModel");
        // Inserts without deleting existing rows, so getUser returns whichever row the cursor
        // yields first.
        this.context.getContentResolver().insert(UserEntry.CONTENT_URI, toContentValues(userViewModel));
    }
}
