/*
 * Holds a school's id and name as read by SchoolDatabase.searchByName, plus the SchoolDatabase
 * that created it.
 */
package com.velvafen.db.school;

public class School
{
	private int id;
	private String name;
	final SchoolDatabase owner;
	public School(SchoolDatabase owner)
	{
		super();
		this.owner = owner;
	}
	public String getName()
	{
		return name;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	public void setName(String name)
	{
		this.name = name;
	}

}
