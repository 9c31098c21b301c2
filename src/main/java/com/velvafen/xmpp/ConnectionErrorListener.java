/*
 * Reports a connection that Smack closed on error to the owning manager's service; all other
 * connection events are ignored.
 */
package com.velvafen.xmpp;

import org.jivesoftware.smack.ConnectionListener;

class ConnectionErrorListener implements ConnectionListener {
    final XmppManager owner;

    ConnectionErrorListener(XmppManager owner) {
        this.owner = owner;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // owner.service is read at call time, and only the exception's message text is passed on.
        owner.service.onConnectionFailed(e.getMessage());
    }

    @Override
    public void connectionClosed() {
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionSuccessful() {
    }

    @Override
    public void reconnectionFailed(Exception e) {
    }
}
