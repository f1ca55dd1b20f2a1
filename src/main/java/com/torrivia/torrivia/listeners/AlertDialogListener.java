package com.torrivia.torrivia.listeners;

import android.content.DialogInterface;

/**
 * Handles an alert dialog's two buttons. Each callback receives the dialog itself, so the
 * implementer can dismiss it.
 */
public interface AlertDialogListener {

    /**
     * Callback listener on dialog's positive button clicked
     * @param dialog Dialog on which positive button was clicked
     * @param id Id of the positive button
     */
    void positiveButtonClicked(DialogInterface dialog, int id);

    /**
     * Callback listener on dialog's negative button clicked
     * @param dialog Dialog on which negative button was clicked
     * @param id Id of the negative button
     */
    void negativeButtonClikced(DialogInterface dialog, int id);

}
