package com.dalvedor.mahjongking;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.PriorityQueue;

/**
 * Shortest path in 4-neighbour steps through the free nodes of an AreaMap.
 */
public class AStar
{
	private static final int[][] STEPS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
	private AreaMap map;
	private AStarHeuristic heuristic;
	private ArrayList<Point> path = null;

	public AStar(AreaMap map, AStarHeuristic heuristic)
	{
		this.map = map;
		this.heuristic = heuristic;
	}

	/**
	 * Returns the path from start to goal, both included, or null when the goal cannot be
	 * reached.
	 */
	public ArrayList<Point> calcShortestPath(int startX, int startY, int goalX, int goalY)
	{
		path = null;
		int width = map.getWidth();
		int height = map.getHeight();
		int[][] steps = new int[width][height];
		for(int[] column : steps)
			Arrays.fill(column, Integer.MAX_VALUE);
		boolean[][] closed = new boolean[width][height];
		Point[][] previous = new Point[width][height];

		// Entries are {estimated total, x, y}; an entry left behind by a shorter route is skipped
		// once its node is closed.
		PriorityQueue<float[]> open = new PriorityQueue<>((a, b) -> Float.compare(a[0], b[0]));
		steps[startX][startY] = 0;
		open.add(new float[] {heuristic.getEstimatedDistanceToGoal(startX, startY, goalX, goalY), startX, startY});

		while(!open.isEmpty()) {
			float[] node = open.poll();
			int x = (int) node[1];
			int y = (int) node[2];
			if(closed[x][y])
				continue;
			closed[x][y] = true;

			if(x == goalX && y == goalY) {
				path = new ArrayList<Point>();
				for(Point p = new Point(x, y); p != null; p = previous[p.x][p.y])
					path.add(p);
				Collections.reverse(path);
				return path;
			}

			for(int[] step : STEPS) {
				int nx = x + step[0];
				int ny = y + step[1];
				if(!map.isFree(nx, ny) || steps[x][y] + 1 >= steps[nx][ny])
					continue;
				steps[nx][ny] = steps[x][y] + 1;
				previous[nx][ny] = new Point(x, y);
				open.add(new float[] {steps[nx][ny] + heuristic.getEstimatedDistanceToGoal(nx, ny, goalX, goalY), nx, ny});
			}
		}
		return null;
	}

	public ArrayList<Point> getPath()
	{
		return path;
	}
}
