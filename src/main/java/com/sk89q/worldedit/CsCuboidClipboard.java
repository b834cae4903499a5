package com.sk89q.worldedit;

import com.sk89q.worldedit.blocks.BaseBlock;

/**
 * CsCuboidClipboard holds a schematic's blocks as BuildingMaker reads them.
 */
public class CsCuboidClipboard {

    /** Width (x), height (y) and length (z). */
    public Vector size;
    /** The blocks by [x][y][z]. */
    public BaseBlock[][][] data;

    public CsCuboidClipboard(Vector size) {
        this.size = size;
        this.data = new BaseBlock[size.getBlockX()][size.getBlockY()][size.getBlockZ()];
    }   // CsCuboidClipboard

}   // class CsCuboidClipboard
