/* Stand-in (stubs/) for WorldEdit, not WorldEdit's code: only what CityScape calls. */
package com.sk89q.worldedit.blocks;

public class BaseBlock {
	private final int type;
	private final int data;

	public BaseBlock(int type, int data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public int getData() {
		return data;
	}

	public boolean isAir() {
		return type == 0;
	}
}
