#!/bin/bash
# Stops the stand-in backend and chat server that stubs/start.sh started.
exec "$(dirname "$0")/start.sh" stop
