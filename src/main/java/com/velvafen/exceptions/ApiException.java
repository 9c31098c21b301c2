/*
 * Signals an API failure that carries only a message, with no cause attached.
 */
package com.velvafen.exceptions;

public class ApiException extends Exception{
	public ApiException(String info){
		super(info);
	}
}
