/*
 * Signals an API failure with a message and, through the second constructor, the underlying cause.
 */
package com.velvafen.exceptions;

public class ApiWrappedException extends Exception{
	public ApiWrappedException(String info){
		super(info);
	}
	public ApiWrappedException(String info,Throwable cause){
		super(info,cause);
	}
}
