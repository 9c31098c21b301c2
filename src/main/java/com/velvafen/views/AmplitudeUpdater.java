/*
 * Runnable that asks its AudioRecordManager to refresh the volume icon each time it runs; that
 * refresh posts this runnable again.
 */
package com.velvafen.views;

class AmplitudeUpdater implements Runnable{
    final AudioRecordManager manager;

    AmplitudeUpdater(AudioRecordManager audioRecordManager) {
        this.manager = audioRecordManager;
    }

    @Override
    public void run() {
        this.manager.updateVolumeIcon();
    }

}
