/*
 * Deferred call to ChatAdapter.markVoiceRead, posted by playVoiceDelayed so that the provider
 * update runs on a later pass of the Handler's message loop.
 */
package com.velvafen.adapter;

class VoiceMarkRunnable implements Runnable{
	final ChatAdapter adapter;
	private final int _id;
    private final boolean read;
    private final boolean outgoing; 

    VoiceMarkRunnable(ChatAdapter adapter, int id, boolean read, boolean outgoing){
    	this.adapter = adapter;
    	this._id = id;
        this.read = read;
        this.outgoing = outgoing;
    }
    
    @Override
    public void run(){
    	adapter.markVoiceRead(_id, read, outgoing);
    }

}
