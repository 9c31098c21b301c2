/*
 * Callback delivering a result string for an integer packet ID.
 */
package com.velvafen.service;

public interface ResultCallback{

    /**
     * 结果回调
     */
    void onResult(int packetID, String result);

}
