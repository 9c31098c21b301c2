package com.velvafen.model;

/**
 * Wrapper of every server reply, filled by fastjson: code 200 is success, result holds the
 * payload as raw JSON text, count the total rows for paging.
 */
public class ResponseJson {

	private int code;
	private String message;
	private String result;
	private int count;
	private boolean success;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
