/*
 * Receives the info dialog's primary and secondary actions and its dismissal.
 */
package com.zentetec.adview;

public interface ShowInfoActionListener {
    void onPrimaryAction();

    void onSecondaryAction();

    void onDismiss();

}
