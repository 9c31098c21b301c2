package com.velvafen;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Scanner;

/** Test setup straight against the stub backend (stubs/server), the way the app posts jsonRst. */
public final class Backend {

	private Backend() {
	}

	public static JSONObject call(String path, Map<String, Object> params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:8080/ddserver/" + path)
				.openConnection();
		conn.setDoOutput(true);
		JSONObject wrapper = new JSONObject();
		wrapper.put("jsonRst", params);
		OutputStream out = conn.getOutputStream();
		out.write(("jsonRst=" + URLEncoder.encode(wrapper.toJSONString(), "UTF-8")).getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return JSON.parseObject(reply);
	}

	/** The last captcha texted to the phone: the stub backend writes its texts to sms.txt in its data folder. */
	public static String textedCaptcha(String phone) throws Exception {
		String code = null;
		for (String line : Files.readAllLines(Paths.get(System.getenv().getOrDefault("DDSERVER_DATA", "/tmp/ddserver"), "sms.txt")))
			if (line.startsWith(phone + " "))
				code = line.substring(phone.length() + 1);
		return code;
	}

	/** Registers a user with a new phone number; returns the reply's user (userName, id, ...). */
	public static JSONObject register(String phone, String password) throws Exception {
		JSONObject user = new JSONObject();
		user.put("userMobile", phone);
		user.put("type", 1);
		call("getCaptcha.shtml", user);
		user.put("captcha", textedCaptcha(phone));
		user.put("userPassword", password);
		user.put("nickName", "Bo");
		return JSON.parseObject(call("usrReg.shtml", user).getString("result"));
	}
}
