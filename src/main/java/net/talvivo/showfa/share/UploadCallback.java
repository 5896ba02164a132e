/*
 * Notified by UploadTask when the server reply carries message code 10000.
 */
package net.talvivo.showfa.share;

public interface UploadCallback {

    void onUploadSuccess();
}
