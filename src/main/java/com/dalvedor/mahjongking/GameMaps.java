package com.dalvedor.mahjongking;

/**
 * Board layouts. Generate writes the level's layout into the four layer grids, indexed [x][y]; a
 * non-zero cell holds a stack of tiles.
 */
public class GameMaps
{
	public static int[][] gridCells1;
	public static int[][] gridCells2;
	public static int[][] gridCells3;
	public static int[][] gridCells4;

	/**
	 * The outer ring stays free for paths. Inside it, a cell is left free where its distance from
	 * the centre, counted in half cells, falls on the level's band, so each level of a board size
	 * gets its own pattern. The layout is symmetric about the centre and the centre cell, which
	 * only a board with odd sides has, stays free, so occupied cells come in pairs.
	 * Returns the number of pairs per layer.
	 */
	public int Generate(int width, int height, int level)
	{
		gridCells1 = new int[width][height];
		gridCells2 = new int[width][height];
		gridCells3 = new int[width][height];
		gridCells4 = new int[width][height];

		int occupied = 0;
		for(int x = 1; x < width - 1; x++)
			for(int y = 1; y < height - 1; y++) {
				int dx = Math.abs(2 * x - (width - 1));
				int dy = Math.abs(2 * y - (height - 1));
				if(dx + dy == 0 || (dx + dy + level) % 5 == 0)
					continue;
				gridCells1[x][y] = gridCells2[x][y] = gridCells3[x][y] = gridCells4[x][y] = 1;
				occupied++;
			}

		return occupied / 2;
	}
}
