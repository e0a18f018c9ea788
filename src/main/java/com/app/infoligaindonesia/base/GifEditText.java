/*
 * EditText that accepts images committed by the keyboard. It advertises PNG, GIF, JPEG and WebP to
 * the input method, wraps the input connection so committed content reaches handleCommitContent,
 * and passes the content URI to an optional OnCommitListener.
 */
package com.app.infoligaindonesia.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.os.BuildCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class GifEditText extends androidx.appcompat.widget.AppCompatEditText {

	private OnCommitListener commitListener;

	/**
	 * Two-argument constructor, so the view can be inflated from XML.
	 */
	public GifEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
		final InputConnection ic = super.onCreateInputConnection(editorInfo);
		String[] mimeTypes = { "image/png", "image/gif", "image/jpeg", "image/webp" };
		// Without these types in EditorInfo, keyboards don't offer rich content to this field.
		EditorInfoCompat.setContentMimeTypes(editorInfo, mimeTypes);
		return InputConnectionCompat.createWrapper(ic, editorInfo, (InputContentInfoCompat inputContentInfo, int flag, Bundle opts) -> handleCommitContent(inputContentInfo, flag, opts));
	}

	private boolean handleCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
		// bit 1 of the flags asks for read permission on the content URI
		if (BuildCompat.isAtLeastNMR1() && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
			try {
				inputContentInfo.requestPermission();
			} catch (Exception e) {
				Log.i("BUG", "onCreateInputConnection: " + e.getMessage());
				// Returning false rejects the content, and the listener is not called.
				return false;
			}
		}
		if (commitListener != null) {
			commitListener.onCommit(inputContentInfo.getContentUri());
		}
		// True accepts the content even when no listener is set.
		return true;
	}

	public void setCommitListener(OnCommitListener listener) {
		this.commitListener = listener;
	}

	public interface OnCommitListener {
		void onCommit(Uri uri);
	}
}
