package com.app.infoligaindonesia.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import d.h.n.d0.b;
import d.h.n.d0.c_2;

/**
 * EditText that accepts images committed from the keyboard and passes each content URI to the
 * commit listener.
 */
public class GifEditText extends androidx.appcompat.widget.k_2 {

	private OnCommitListener commitListener;

	public GifEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
		final InputConnection ic = super.onCreateInputConnection(editorInfo);
		// Only these image types are advertised to the keyboard.
		String[] mimeTypes = { "image/png", "image/gif", "image/jpeg", "image/webp" };
		d.h.n.d0.a.b(editorInfo, mimeTypes);
		return b.a(ic, editorInfo, (c_2 inputContentInfo, int flag, Bundle opts) -> handleCommitContent(inputContentInfo, flag, opts));
	}

	private boolean handleCommitContent(c_2 inputContentInfo, int flags, Bundle opts) {
		// bit 1 of the flags asks for read permission on the content URI
		if (d.h.j.a.a() && (flags & 1) != 0) {
			try {
				inputContentInfo.b();
			} catch (Exception e) {
				Log.i("BUG", "onCreateInputConnection: " + e.getMessage());
				// Returning false here means the listener never receives a URI whose permission
				// request failed.
				return false;
			}
		}
		// With no listener set, the content is still reported as accepted.
		if (commitListener != null) {
			commitListener.onCommit(inputContentInfo.a());
		}
		return true;
	}

	public void setCommitListener(OnCommitListener listener) {
		this.commitListener = listener;
	}

	public interface OnCommitListener {
		void onCommit(Uri uri);
	}
}
