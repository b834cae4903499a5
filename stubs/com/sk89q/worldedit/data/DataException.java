/* Stand-in (stubs/) for WorldEdit, not WorldEdit's code: only what CityScape calls. */
package com.sk89q.worldedit.data;

public class DataException extends Exception {
	public DataException(String message) {
		super(message);
	}
}
