/*
 * Wraps one untyped result; callers cast getJsonRst to the type they expect.
 */
package com.velvafen.model;

public class JsonRet {

	private Object jsonRst;

	public Object getJsonRst() {
		return jsonRst;
	}

	public void setJsonRst(Object jsonRst) {
		this.jsonRst = jsonRst;
	}

}
