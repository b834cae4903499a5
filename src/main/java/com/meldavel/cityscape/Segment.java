package com.meldavel.cityscape;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/*******************************************************************************
 *   A straight path between two end blocks along the X or Z axis.  The
 * segment is only valid if the height difference between the ends and the
 * terrain along the way stay within the allowed variance.  A valid segment
 * can be laid down in stone slabs. */
public class Segment
{
	public boolean isValid = false;
	public Block end1;
	public Block end2;
	public ArrayList<Block> inbetween;
	private int[] baselines;
	private int maxVariance;
	private int length;
	private int height;
	
	/**This enum provides a base axis of movement. */
	private enum AxisesOfTravel
	{
		positiveX
		,negativeX
		,positiveZ
		,negativeZ
		,positiveY
		,negativeY
	}
	private AxisesOfTravel horizontalAxisOfTravel;
	private AxisesOfTravel verticalAxisOfTravel;

	
	/*
	* Returns a block face from an axis of travel. */
	private static BlockFace getBlockFaceFromAxis(AxisesOfTravel axisOfTravel)
	{
		switch (axisOfTravel)
		{
		case positiveX:
			return BlockFace.SOUTH;
		case negativeX:
			return BlockFace.NORTH;
		case positiveZ:
			return BlockFace.WEST;
		case negativeZ:
			return BlockFace.EAST;
		}
		
		return null;
	}	//getBlockFaceFromAxis

	
	/*
	* Checks blocks heights. */
	private boolean checkHeight(Block temp)
	{
		// Account for overhangs, ravines, etc.
		Block toCheck = temp.getWorld().getHighestBlockAt(temp.getLocation());
		// The highest block can be air, so walk down to the first solid block; a column that is
		// air all the way to y 0 fails.
		while ((toCheck.getType() == Material.AIR) && (toCheck.getY() > 0))
		{
			toCheck = toCheck.getRelative(BlockFace.DOWN);
		}
		if (toCheck.getType() == Material.AIR)
			return false;
		
		// The ground must lie within maxVariance of both ends. With ends at 64 and 66 and
		// maxVariance 3, it must be from 63 to 67.
		for (int baseline : baselines)
		{
			if ((toCheck.getY() > (baseline + maxVariance))
				|| (toCheck.getY() < (baseline - maxVariance)))
			{
				return false;
			}
		}
		
		return true;
	}	// checkHeight
	
	
	// constructor
	public Segment(Block end1_, Block end2_, int maxVariance_, int length_)
	{	
		end1 = end1_;
		end2 = end2_;
		maxVariance = maxVariance_;
		length = length_;
		inbetween = new ArrayList<Block>();

		int end1X = end1.getX();
		int end1Y = end1.getY();
		int end1Z = end1.getZ();
		int end2X = end2.getX();
		int end2Y = end2.getY();
		int end2Z = end2.getZ();
		
		height = Math.abs(end1Y - end2Y);
		// Too steep: the segment stays invalid, with inbetween empty and baselines and both axes
		// unset.
		if (height > maxVariance)
			return;

		int modX = 0;
		int modZ = 0;
		// The rise per step, rounded at each step. A rise of 2 over length 8 gives 0.25, so steps
		// 2 to 5 sit 1 higher and steps 6 and 7 sit 2 higher.
		float modY = height / (float)length;

		if (end1Y > end2Y)
		{
			verticalAxisOfTravel = AxisesOfTravel.negativeY;
			modY = -modY;
		}
		else
		{
			verticalAxisOfTravel = AxisesOfTravel.positiveY;
		}
		
		// The same X means travel along Z. Any X difference means travel along X, and end2's Z is
		// ignored.
		if (end1X == end2X)
		{
			if (end1Z > end2Z)
			{
				horizontalAxisOfTravel = AxisesOfTravel.negativeZ;
				modZ -= 1;
			}
			else
			{
				horizontalAxisOfTravel = AxisesOfTravel.positiveZ;
				modZ += 1;
			}
		}
		else if (end1X > end2X)
		{
			horizontalAxisOfTravel = AxisesOfTravel.negativeX;
			modX -= 1;
		}
		else
		{
			horizontalAxisOfTravel = AxisesOfTravel.positiveX;
			modX += 1;
		}

		baselines = new int[2];
		baselines[0] = end1Y;
		baselines[1] = end2Y;

		Block temp = end1;
		// Steps 1 to length-1 leave out both ends, so length must be the distance between them.
		for (int i = 1; i < length; ++i)
		{
			temp = end1.getRelative(
				modX * i
				, Math.round(modY * i)
				, modZ * i);
			// The first failing column ends the constructor with isValid false; inbetween keeps
			// the blocks checked so far.
			if (!checkHeight(temp))
				return;

			inbetween.add(temp);
		}

		isValid = true;
	}	// constructor

	
	/*
	* Lays the path in double slabs, clears the space above it, fills the
	* ground below it, marks both ends with wood and turns exposed steps
	* into half slabs. */
	public void setInStone()
	{
		Block temp;
		for (Block b : inbetween)
		{
			b.setTypeIdAndData(43, (byte)0x5, false);
			b.getState().update(true);
			
			// Clear everything above the path.
			for (temp = b.getRelative(BlockFace.UP);
				temp.getType() != Material.AIR;
				temp = temp.getRelative(BlockFace.UP))
			{
				temp.setType(Material.AIR);
				temp.getState().update(true);

				// Stop at the world's ceiling so a column with no air cannot loop past it.
				if (temp.getY() >= temp.getWorld().getMaxHeight())
					break;
			}
			
			// Fills height-1 blocks under each path block whatever they are. A height of 0 fills
			// nothing.
			for (temp = b.getRelative(BlockFace.DOWN);
				(temp.getY() > b.getY() - height)
					&& (temp.getY() > 0);
				temp = temp.getRelative(BlockFace.DOWN))
			{
				temp.setTypeIdAndData(43, (byte)0x5, false);
				temp.getState().update(true);
			}
			
			// Fills air or replaceable blocks under the path, at most maxVariance-1 deep, and
			// stops at the first other block.
			for (temp = b.getRelative(BlockFace.DOWN);
				((temp.getType() == Material.AIR)
					|| CityMaker.toReplace.contains(temp.getType()))
				&& (temp.getY() > b.getY() - maxVariance)
				&& (temp.getY() > 0);
				temp = temp.getRelative(BlockFace.DOWN))
			{
				temp.setTypeIdAndData(43, (byte)0x5, false);
				temp.getState().update(true);
			}
		}
		end1.setType(Material.WOOD);
		end1.getState().update(true);
		end2.setType(Material.WOOD);
		end2.getState().update(true);

		// Needs a valid segment; otherwise horizontalAxisOfTravel is null and the switch throws.
		BlockFace directionToCheck = getBlockFaceFromAxis(horizontalAxisOfTravel);
		if (verticalAxisOfTravel == AxisesOfTravel.positiveY)
			directionToCheck = directionToCheck.getOppositeFace();
		
		for (Block b : inbetween)
		{
			// A path block with air on this side is the top of a step, so it becomes a half slab.
			if (b.getRelative(directionToCheck).getType() == Material.AIR)
			{
				b.setTypeIdAndData(44, (byte)0x5, false);
				b.getState().update(true);
			}
		}
	}	// setInStone


	/**
	 * Direction does not matter: a segment equals another with its ends swapped.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null) { return false; }
		if (obj == this) { return true; }
		if (obj.getClass() != getClass()) {
			return false;
		}
		Segment otherSegment = (Segment)obj;
		if (new EqualsBuilder()
			.append(end1, otherSegment.end1)
			.append(end2, otherSegment.end2)
			.isEquals())
		{
			return true;
		}
		if (new EqualsBuilder()
			.append(end1, otherSegment.end2)
			.append(end2, otherSegment.end1)
			.isEquals())
		{
			return true;
		}
		
		return false;
	}	// equals

}	// class Segment
