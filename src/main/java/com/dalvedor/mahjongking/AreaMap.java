package com.dalvedor.mahjongking;

/**
 * The nodes A* walks on, width by height. A node is blocked where its board cell holds a tile,
 * except at the start and the goal. The map may be larger than the board; its points outside the
 * board are blocked, so a path never leaves the board.
 */
public class AreaMap
{
	private int width;
	private int height;
	private boolean[][] blocked;

	public AreaMap(int width, int height, int[][] grid, int startX, int startY, int goalX, int goalY)
	{
		this.width = width;
		this.height = height;
		blocked = new boolean[width][height];
		for(int x = 0; x < width; x++)
			for(int y = 0; y < height; y++)
				blocked[x][y] = x >= grid.length || y >= grid[x].length || grid[x][y] != 0;
		blocked[startX][startY] = false;
		blocked[goalX][goalY] = false;
	}

	public AreaMap(int width, int height, Cell[][] grid, int startX, int startY, int goalX, int goalY)
	{
		this(width, height, objectTypes(grid), startX, startY, goalX, goalY);
	}

	private static int[][] objectTypes(Cell[][] grid)
	{
		int[][] types = new int[grid.length][];
		for(int x = 0; x < grid.length; x++) {
			types[x] = new int[grid[x].length];
			for(int y = 0; y < grid[x].length; y++)
				types[x][y] = grid[x][y].getObjectType();
		}
		return types;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/**
	 * False for blocked nodes and for points off the map.
	 */
	public boolean isFree(int x, int y)
	{
		return x >= 0 && y >= 0 && x < width && y < height && !blocked[x][y];
	}
}
