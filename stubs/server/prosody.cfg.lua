-- Stand-in for the app's chat server: config of Debian's prosody (a real XMPP server) for the
-- domain pgos on 127.0.0.1:5222, plain auth without TLS. start.sh copies it into the data folder
-- and replaces XMPP_DIR; that folder must belong to the user prosody when run as root.
-- mod_ddblock (copied there too) drops messages between users of the backend's blacklist.
daemonize = false
pidfile = "XMPP_DIR/prosody.pid"
data_path = "XMPP_DIR/data"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
log = { info = "XMPP_DIR/prosody.log" }
plugin_paths = { "XMPP_DIR" }
ddserver_blocks = "XMPP_DIR/blocks.txt"
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "carbons"; "posix"; "ddblock" }
VirtualHost "pgos"
