package com.dalvedor.mahjongking;

/**
 * Straight-line distance from a cell to the goal. It never exceeds the number of 4-neighbour
 * steps, so the path A* finds with it is a shortest one.
 */
public class ClosestHeuristic implements AStarHeuristic
{
	public float getEstimatedDistanceToGoal(int currentX, int currentY, int goalX, int goalY)
	{
		float dx = goalX - currentX;
		float dy = goalY - currentY;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
