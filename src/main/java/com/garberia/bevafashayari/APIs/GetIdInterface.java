/*
 * Callback pair that reports either a fetched ad id or a failure message.
 */
package com.garberia.bevafashayari.APIs;

public interface GetIdInterface {
    public void onSuccess(String adId);
    public void onFailed(String message);
}
