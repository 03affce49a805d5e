/*
 * Holds one selectable list entry: an id, a display name, and a checked flag that is false unless
 * the three-argument constructor sets it.
 */
package com.minedor.alarm.utils;

public class BeforeItem{
	public String name;
	public int id;
	public boolean checked;
	public BeforeItem(int id, String name, boolean checked){
		this(id, name);
		this.checked = checked;
	}
	public BeforeItem(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
