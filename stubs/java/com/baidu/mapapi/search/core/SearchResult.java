// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.SearchResult: the outcome of a search.
// The stand-in's searches always find their answer.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
