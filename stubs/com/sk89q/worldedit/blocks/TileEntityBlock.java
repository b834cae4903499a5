/* Stand-in (stubs/) for WorldEdit, not WorldEdit's code: only what CityScape calls. */
package com.sk89q.worldedit.blocks;

/** A block that carries data of its own beside type and data. */
public interface TileEntityBlock {
}
