/*
 * Estimates the remaining path cost from one grid coordinate to a goal coordinate.
 */
package com.dalvedor.mahjongking;

public interface AStarHeuristic
{
	public float getEstimatedDistanceToGoal(int currentX, int currentY, int goalX, int goalY);
}
