/*
 * Adds show() to DialogInterface so callers can open any of these dialogs through one type.
 */
package com.dalriren.library.repeater.widget.dialog;

import android.content.DialogInterface;

public interface ShowableDialog extends DialogInterface {
    void show();
}
