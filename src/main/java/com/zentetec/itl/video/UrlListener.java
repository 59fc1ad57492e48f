/*
 * Receives each URL the content web view tries to navigate to.
 */
package com.zentetec.itl.video;

public interface UrlListener {
    void onUrlClicked(String str);
}
