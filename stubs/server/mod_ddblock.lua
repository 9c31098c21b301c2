-- Part of the stand-in chat server (prosody): carries out the app's blacklist, which the backend
-- keeps (addToBlackList.shtml / cancleBlackList.shtml). The backend stand-in writes its pairs to
-- the file ddserver_blocks, "blocker blocked" user names a line; while A has blocked B, no message
-- between A and B is delivered, either way. Unblocking removes the pair and delivers again.
-- The blacklist's own notices (the app's message body with messageType 0, useful 5 blocked or
-- 6 unblocked) still go through, so that the other side learns of the block.
local jid_node = require "util.jid".node;
local json = require "util.json";
local path = module:get_option_string("ddserver_blocks");

local function blocked(a, b)
	local f = path and io.open(path);
	if not f then return false; end
	for line in f:lines() do
		local x, y = line:lower():match("^(%S+) (%S+)$");
		if (x == a and y == b) or (x == b and y == a) then
			f:close();
			return true;
		end
	end
	f:close();
	return false;
end

local function drop_message(event)
	local origin, stanza = event.origin, event.stanza;
	local from = jid_node(stanza.attr.from) or origin.username;
	local to = jid_node(stanza.attr.to);
	if from and to and blocked(from:lower(), to:lower()) then
		local ok, body = pcall(json.decode, stanza:get_child_text("body") or "");
		if ok and type(body) == "table" and body.messageType == 0 and (body.useful == 5 or body.useful == 6) then
			return;
		end
		module:log("info", "dropped a message between %s and %s (blacklist)", from, to);
		return true;
	end
end

-- Before the blacklist of mod_blocklist (100) and before carbons copy the message.
for _, event in ipairs({ "pre-message/bare", "pre-message/full", "message/bare", "message/full" }) do
	module:hook(event, drop_message, 200);
end
