package com.meldavel.cityscape;

import com.sk89q.worldedit.blocks.BaseBlock;

import org.bukkit.Location;
import org.bukkit.block.Block;

/**
 * CsBaseBlock stores an actual location alongside a BaseBlock.
 * @see com.sk89q.worldedit.blocks.BaseBlock
 */
public class CsBaseBlock extends BaseBlock {

    /**
     * Set only by the constructor; getBlock() needs it to be non-null.
     */
    private Location loc = null;
    public BaseBlock rawBlock = null;

    /** Normal constructor along with a Location object. */
    public CsBaseBlock(int type, int data, Location loc) {
        super(type, data);
        this.loc = loc;
    }   // CsBaseBlock

    /** Returns the Location. */
    public Location getLocation() {
        return loc;
    }   // getLocation

    /** Convenience method. */
    public Block getBlock() {
        return loc.getBlock();
    }   // getBlock

}   // class CsBaseBlock
