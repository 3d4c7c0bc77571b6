/*
 * Dialog base class that keeps the Context it was built with in a public field, whichever
 * constructor is used, themed or not.
 */
package com.melvivio.comics.google.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

	public Context baseContext;

	public BaseDialog(Context _context) {
		super(_context);
		baseContext = _context;
	}

	public BaseDialog(Context _context, int _theme) {
		super(_context, _theme);
		baseContext = _context;
	}
}
