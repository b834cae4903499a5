/*
 * Reads an MCEdit schematic into a CsCuboidClipboard: it parses the root NBT compound, takes the
 * size and the flat Blocks and Data arrays, collects the four text lines of each Sign tile entity
 * by its flat index, then unpacks every index into x, y and z, making a SignBlock where a sign
 * text was found and a BaseBlock elsewhere. Every tag goes through getChild, so a missing or
 * wrongly typed tag becomes a DataException.
 */
package com.sk89q.worldedit.schematic;

import com.flowpowered.nbt.ByteArrayTag;
import com.flowpowered.nbt.CompoundMap;
import com.flowpowered.nbt.CompoundTag;
import com.flowpowered.nbt.IntTag;
import com.flowpowered.nbt.ListTag;
import com.flowpowered.nbt.ShortTag;
import com.flowpowered.nbt.StringTag;
import com.flowpowered.nbt.Tag;
import com.flowpowered.nbt.stream.NBTInputStream;
import com.sk89q.worldedit.CsCuboidClipboard;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.blocks.SignBlock;
import com.sk89q.worldedit.data.DataException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * CsMCEditSchematicFormat reads MCEdit .schematic files: a gzipped NBT
 * compound "Schematic" whose blocks are indexed (y * Length + z) * Width + x.
 */
public class CsMCEditSchematicFormat {

    public CsCuboidClipboard load(File file) throws IOException, DataException {
        Tag<?> root;
        try (NBTInputStream in = new NBTInputStream(new FileInputStream(file))) {
            root = in.readTag();
        }
        if (!root.getName().equals("Schematic") || !(root instanceof CompoundTag)) {
            throw new DataException("Tag \"Schematic\" does not exist or is not first");
        }
        CompoundMap schematic = ((CompoundTag) root).getValue();
        int width = getChild(schematic, "Width", ShortTag.class).getValue();
        int height = getChild(schematic, "Height", ShortTag.class).getValue();
        int length = getChild(schematic, "Length", ShortTag.class).getValue();
        byte[] blocks = getChild(schematic, "Blocks", ByteArrayTag.class).getValue();
        byte[] data = getChild(schematic, "Data", ByteArrayTag.class).getValue();

        // sign texts by block index
        Map<Integer, String[]> signs = new HashMap<Integer, String[]>();
        // A schematic with no TileEntities list fails here rather than loading with no signs.
        for (Object tag : getChild(schematic, "TileEntities", ListTag.class).getValue()) {
            CompoundMap entity = ((CompoundTag) tag).getValue();
            if (getChild(entity, "id", StringTag.class).getValue().equals("Sign")) {
                String[] text = new String[4];
                for (int i = 0; i < 4; i++) {
                    text[i] = getChild(entity, "Text" + (i + 1), StringTag.class).getValue();
                }
                // This is the same flat index that Blocks uses, so it matches the loop below: x 2,
                // y 1, z 3 in a schematic 4 wide and 5 long gives (1*5+3)*4+2 = 34.
                signs.put((getChild(entity, "y", IntTag.class).getValue() * length
                        + getChild(entity, "z", IntTag.class).getValue()) * width
                        + getChild(entity, "x", IntTag.class).getValue(), text);
            }
        }

        CsCuboidClipboard clipboard = new CsCuboidClipboard(new Vector(width, height, length));
        for (int index = 0; index < width * height * length; index++) {
            // Masked to 0..255 because Java bytes are signed; a stored byte of -1 becomes id 255.
            int type = blocks[index] & 0xFF;
            // Inverts the flat index: x = index % width, y = index / (width*length), z = (index /
            // width) % length; with width 4 and length 5, index 34 gives x 2, y 1, z 3.
            clipboard.data[index % width][index / (width * length)][(index / width) % length] = signs.containsKey(index)
                    ? new SignBlock(type, data[index], signs.get(index))
                    : new BaseBlock(type, data[index]);
        }
        return clipboard;
    }   // load

    private static <T extends Tag<?>> T getChild(CompoundMap items, String key, Class<T> expected) throws DataException {
        Tag<?> tag = items.get(key);
        if (!expected.isInstance(tag)) {
            throw new DataException("Schematic file is missing a \"" + key + "\" tag of type " + expected.getSimpleName());
        }
        return expected.cast(tag);
    }   // getChild

}   // class CsMCEditSchematicFormat
