#!/bin/bash
# Starts the stand-ins for the app's servers on this machine and waits until both answer:
# the backend (stubs/server/ddserver.py, http://127.0.0.1:8080/ddserver/) and the chat server
# (Debian's prosody, domain pgos on 127.0.0.1:5222; needs `apt-get install prosody`).
# Usage: stubs/start.sh [start|stop|status]
# env: DDSERVER_DATA (data folder, default /tmp/ddserver), DDSERVER_PORT (8080), DDSERVER_URL (file URL base)
DATA=${DDSERVER_DATA:-/tmp/ddserver}
PORT=${DDSERVER_PORT:-8080}
HERE=$(cd "$(dirname "$0")" && pwd)
X=$DATA/xmpp
export DDSERVER_PORT=$PORT DDSERVER_XMPP_CFG=$X/prosody.cfg.lua

up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
ours() { [ -f "$1" ] && kill -0 "$(cat "$1")" 2>/dev/null; }
# start NAME PORT PIDFILE LOG COMMAND... starts it unless ours runs; a stranger on the port is an error.
start() {
	local name=$1 port=$2 pid=$3 log=$4; shift 4
	ours "$pid" && return 0
	if up "$port"; then
		echo "port $port is taken by another program, not by our $name (stop it, e.g. systemctl stop prosody)" >&2
		exit 1
	fi
	"$@" >> "$log" 2>&1 &
}

case "${1:-start}" in
stop)
	for f in "$DATA/ddserver.pid" "$X/prosody.pid"; do
		ours "$f" && kill "$(cat "$f")"
		rm -f "$f"
	done
	for i in $(seq 50); do up "$PORT" || up 5222 || exit 0; sleep 0.2; done
	echo "still running" >&2; exit 1 ;;
status)
	up "$PORT" && echo "backend up on $PORT" || echo "backend down"
	up 5222 && echo "prosody up on 5222" || echo "prosody down"
	exit 0 ;;
start) ;;
*) echo "usage: $0 [start|stop|status]" >&2; exit 2 ;;
esac

command -v prosody >/dev/null || { echo "prosody is missing: apt-get install -y prosody" >&2; exit 1; }
mkdir -p "$X/data" "$X/certs"
sed "s#XMPP_DIR#$X#g" "$HERE/server/prosody.cfg.lua" > "$X/prosody.cfg.lua"
cp "$HERE/server/mod_ddblock.lua" "$X/"
RUN=()
if [ "$(id -u)" = 0 ]; then   # prosody runs as the user prosody, who must own its folder
	chown -R prosody:prosody "$X"
	chmod a+x "$DATA"
	RUN=(runuser -u prosody --)
fi
start prosody 5222 "$X/prosody.pid" "$DATA/prosody.out" "${RUN[@]}" prosody --config "$X/prosody.cfg.lua"
start backend "$PORT" "$DATA/ddserver.pid" "$DATA/ddserver.log" python3 "$HERE/server/ddserver.py" "$DATA"
ours "$DATA/ddserver.pid" || echo $! > "$DATA/ddserver.pid"
for i in $(seq 100); do
	up "$PORT" && up 5222 && { echo "backend http://127.0.0.1:$PORT/ddserver/, prosody pgos@127.0.0.1:5222, data $DATA"; exit 0; }
	sleep 0.2
done
echo "servers did not start: see $DATA/ddserver.log and $X/prosody.log" >&2
exit 1
