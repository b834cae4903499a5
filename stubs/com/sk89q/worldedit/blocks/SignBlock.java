/* Stand-in (stubs/) for WorldEdit, not WorldEdit's code: only what CityScape calls. */
package com.sk89q.worldedit.blocks;

public class SignBlock extends BaseBlock implements TileEntityBlock {
	private final String[] text;

	public SignBlock(int type, int data, String[] text) {
		super(type, data);
		this.text = text;
	}

	public String[] getText() {
		return text;
	}
}
