/*
 * Drives the board through the real game screen, and tests the path and floating-text classes
 * directly. The game tests use the AppTest helpers. storeMaxLevel picks the level that openGame
 * will open, and findPair and tapCell make the matches. field reads SurfaceGame's private state,
 * such as the board and the score. The path tests build an AreaMap one column and one row wider
 * than the grid. AreaMap blocks those extra points, so a path that used them would show that A*
 * left the board.
 */
package com.dalvedor.mahjongking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BoardTest extends AppTest
{
	/**
	 * Indexed by level % 7. Level 1 maps to p1, level 7 wraps to p7 at index 0, and level 8 maps
	 * back to p1.
	 */
	private static final int[] BACKGROUNDS = {R.drawable.p7, R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4, R.drawable.p5, R.drawable.p6};

	private static int score(MainGamePanel panel)
	{
		return field(panel.surfaceGame, "currentScore");
	}

	/**
	 * Uses the same map shape as the game checks below: the grid plus one blocked column and one
	 * blocked row. A route can therefore only use free cells of the grid itself, or the two end
	 * cells.
	 */
	private static ArrayList<Point> path(int[][] grid, int sx, int sy, int gx, int gy)
	{
		return new AStar(new AreaMap(grid.length + 1, grid[0].length + 1, grid, sx, sy, gx, gy), new ClosestHeuristic()).calcShortestPath(sx, sy, gx, gy);
	}

	@Test
	public void everyLevelBuildsWithItsBandsBoardAndBackground()
	{
		// Each level is opened fresh. Storing level - 1 as the highest level completed makes
		// SurfaceActivity open at this level. The screen is destroyed at the end of each pass,
		// which cancels its timer before the next one starts.
		for(int level = 1; level <= SurfaceGame.MAX_LEVELS; level++) {
			storeMaxLevel(level - 1);
			MainGamePanel panel = openGame();
			assertTrue((boolean) field(panel.surfaceGame, "isGridGenerated"));

			Cell[][] grid = board(panel);
			// Board size grows in steps. Levels 1-8 are 8 by 7, 9-12 are 9 by 8, 13-21 are 10 by
			// 8, and later levels are 11 by 10.
			int width = level <= 8 ? 8 : level <= 12 ? 9 : level <= 21 ? 10 : 11;
			int height = level <= 8 ? 7 : level <= 21 ? 8 : 10;
			assertEquals(width, grid.length);
			assertEquals(height, grid[0].length);

			// Every stack is four tiles high, each layer holds each of its ids twice, and the outer
			// ring is free.
			for(int layer = 1; layer <= 4; layer++) {
				Map<Integer, Integer> ids = new HashMap<>();
				for(int x = 0; x < width; x++)
					for(int y = 0; y < height; y++) {
						Cell cell = grid[x][y];
						int id = layer == 1 ? cell.getObjectTypeLevel1() : layer == 2 ? cell.getObjectTypeLevel2()
								: layer == 3 ? cell.getObjectTypeLevel3() : cell.getObjectTypeLevel4();
						if(x == 0 || y == 0 || x == width - 1 || y == height - 1)
							assertEquals(0, id);
						// A cell is either empty on every layer or filled on every layer, because
						// GameMaps fills all four layer grids together.
						assertEquals(cell.getObjectTypeLevel1() == 0, id == 0);
						if(id != 0)
							ids.merge(id, 1, Integer::sum);
					}
				// A layer uses exactly MAX_IMAGE distinct ids, and each id sits on two cells, so
				// every tile has exactly one partner on its layer.
				assertEquals((int) field(panel.surfaceGame, "MAX_IMAGE"), ids.size());
				for(int count : ids.values())
					assertEquals(2, count);
			}

			Bitmap expected = BitmapFactory.decodeResource(home.getResources(), BACKGROUNDS[level % 7]);
			// Compares pixel 1,1 of the loaded background with pixel 0,0 of the expected resource.
			// near tolerates small differences on each channel.
			assertTrue(near(Multimedia.back.getPixel(1, 1), expected.getPixel(0, 0)));
			controllerOf((SurfaceActivity) panel.getContext()).destroy();
		}
	}

	@Test
	public void tappingATileSelectsAndHighlightsItAndTappingAgainUnselects()
	{
		MainGamePanel panel = openGame();
		int[] pair = findPair(panel);
		Cell cell = board(panel)[pair[0]][pair[1]];
		float cellWidth = (float) HomePageActivity.SCREEN_WIDTH / board(panel).length;
		float cellHeight = (float) HomePageActivity.SCREEN_HEIGHT / board(panel)[0].length;
		// The sample point is 6% of a cell in from the tile's left edge, at mid-height. That pixel
		// must change to the highlight colour when the tile is selected, and return to its old
		// colour when it is unselected.
		int edgeX = (int) (cellWidth * (pair[0] + 0.06f)), edgeY = (int) (cellHeight * (pair[1] + 0.5f));
		int before = gameFrame(panel).getPixel(edgeX, edgeY);

		tapCell(panel, pair[0], pair[1]);
		assertTrue(cell.getClicked());
		int selected = gameFrame(panel).getPixel(edgeX, edgeY);
		assertNotEquals(before, selected);
		assertTrue(near(selected, Color.rgb(0xFF, 0xD6, 0x00)));

		tapCell(panel, pair[0], pair[1]);
		assertFalse(cell.getClicked());
		assertTrue(near(gameFrame(panel).getPixel(edgeX, edgeY), before));
	}

	@Test
	public void everyMatchShowsItsPathScoresItAndUncoversTheTilesBelow()
	{
		MainGamePanel panel = openGame();
		boolean withPath = false, withoutPath = false;
		// Matches pairs until none is left. A full board must include both pairs joined by a path
		// and pairs with no path, which is checked at the end.
		for(int[] pair = findPair(panel); pair != null; pair = findPair(panel)) {
			Cell[][] grid = board(panel);
			// The expected path is computed on the board as it stands before the taps.
			AStar astar = new AStar(new AreaMap(grid.length + 1, grid[0].length + 1, grid, pair[0], pair[1], pair[2], pair[3]), new ClosestHeuristic());
			ArrayList<Point> path = astar.calcShortestPath(pair[0], pair[1], pair[2], pair[3]);
			int layer = grid[pair[0]][pair[1]].getLevelObject();
			int scoreBefore = score(panel);

			tapCell(panel, pair[0], pair[1]);
			tapCell(panel, pair[2], pair[3]);
			// A pair with a path scores twice the path length, counting both ends; for example, a
			// 5-point path adds 10. A pair with no path still adds 2.
			assertEquals(path == null ? 2 : 2 * path.size(), score(panel) - scoreBefore);
			assertTrue((boolean) field(panel.surfaceGame, "startWords"));
			if(path != null)
				for(Point p : path)
					assertEquals(1, grid[p.x][p.y].getTubeType());
			withPath |= path != null;
			withoutPath |= path == null;

			// Tapping the free corner removes the pair at once. This lowers each cell's stack by
			// one layer and clears the tube marks the path left.
			tapCell(panel, 0, 0);
			assertEquals(layer - 1, grid[pair[0]][pair[1]].getLevelObject());
			assertEquals(layer - 1, grid[pair[2]][pair[3]].getLevelObject());
			assertEquals(0, grid[pair[0]][pair[1]].getTubeType());
		}
		assertTrue(withPath && withoutPath);
	}

	@Test
	public void tilesThatDoNotMatchAreBothUnselected()
	{
		MainGamePanel panel = openGame();
		Cell[][] grid = board(panel);
		int[] pair = findPair(panel);
		// Any tile of another type will do; the first one found in column order is taken.
		int[] other = null;
		for(int x = 0; x < grid.length && other == null; x++)
			for(int y = 0; y < grid[0].length && other == null; y++)
				if(grid[x][y].getObjectType() != 0 && grid[x][y].getObjectType() != grid[pair[0]][pair[1]].getObjectType())
					other = new int[] {x, y};

		tapCell(panel, pair[0], pair[1]);
		tapCell(panel, other[0], other[1]);
		assertFalse(grid[pair[0]][pair[1]].getClicked());
		assertFalse(grid[other[0]][other[1]].getClicked());
		// A mismatch scores nothing and removes no layer, so the first tile's stack is still 4
		// high.
		assertEquals(0, score(panel));
		assertEquals(4, grid[pair[0]][pair[1]].getLevelObject());
	}

	@Test
	public void clearingTheLastLevelCelebratesThenShowsGameOver() throws InterruptedException
	{
		// Storing MAX_LEVELS - 1 makes the game open at the last level.
		storeMaxLevel(SurfaceGame.MAX_LEVELS - 1);
		MainGamePanel panel = openGame();
		clearBoard(panel);
		assertTrue(SurfaceGame.foundSolutionGame);
		assertTrue((boolean) field(panel.surfaceGame, "startParticles"));

		// endGame becomes true some time after the board is cleared, so waitFor polls for it for
		// up to 15 seconds.
		waitFor(() -> SurfaceGame.endGame);
		Bitmap frame = gameFrame(panel);
		// The game-over panel is as wide as Multimedia.backText and centred on the screen. A pixel
		// near its left edge must match the panel colour, and the row just above mid-height must
		// hold more than 10 strongly red pixels.
		int panelLeft = (HomePageActivity.SCREEN_WIDTH - Multimedia.backText.getWidth()) / 2;
		assertTrue(near(frame.getPixel(panelLeft + 3, HomePageActivity.SCREEN_HEIGHT / 2), Color.rgb(0x1A, 0x1A, 0x2E)));
		int red = 0;
		for(int x = panelLeft; x < panelLeft + Multimedia.backText.getWidth(); x++) {
			int p = frame.getPixel(x, HomePageActivity.SCREEN_HEIGHT / 2 - 4);
			if(Color.red(p) > 200 && Color.green(p) < 60)
				red++;
		}
		assertTrue(red > 10);
	}

	@Test
	public void pathsGoThroughFreeCellsOnlyAndNeverLeaveTheBoard()
	{
		// Columns of tiles, [x][y]: the goal lies behind a wall with one gap at the bottom.
		int[][] grid = {{1, 0, 0}, {0, 0, 0}, {1, 1, 0}, {0, 0, 0}, {0, 1, 0}};
		// Traced path: (0,0) (1,0) (1,1) (1,2) (2,2) (3,2), then two steps to (4,1). That is 7
		// steps, so 8 points, because the wall in column 2 forces the route down to row 2.
		ArrayList<Point> path = path(grid, 0, 0, 4, 1);
		assertEquals(new Point(0, 0), path.get(0));
		assertEquals(new Point(4, 1), path.get(path.size() - 1));
		assertEquals(8, path.size());
		// Each step moves one cell in one of four directions and stays on the grid. Every point
		// strictly between the ends is a free cell.
		for(int i = 1; i < path.size(); i++) {
			Point p = path.get(i);
			assertEquals(1, Math.abs(p.x - path.get(i - 1).x) + Math.abs(p.y - path.get(i - 1).y));
			assertTrue(p.x < grid.length && p.y < grid[0].length);
			if(i < path.size() - 1)
				assertEquals(0, grid[p.x][p.y]);
		}

		// The only way round the wall would be the extra row below the board.
		assertNull(path(new int[][] {{1, 0, 0}, {1, 1, 1}, {1, 0, 0}}, 0, 0, 2, 0));
		// Walled in on the board.
		assertNull(path(new int[][] {{1, 1}, {1, 0}, {0, 1}}, 0, 0, 2, 1));
		// Touching tiles: both ends only.
		assertEquals(2, path(new int[][] {{1, 1}, {1, 1}}, 0, 0, 0, 1).size());

		// A 3-4-5 triangle: sqrt(9 + 16) = 5. This is less than the 7 four-neighbour steps, which
		// is why the heuristic never overestimates.
		assertEquals(5f, new ClosestHeuristic().getEstimatedDistanceToGoal(0, 0, 3, 4), 0.0001f);
	}

	@Test
	public void pointsFloatUntilTheyFadeOut()
	{
		// Alpha starts at 255 and drops by 8 per update, so it clamps to 0 on the 32nd update. A
		// copy starting mid-screen rises by less than a hundredth of the screen height per frame,
		// so it cannot pass the top sooner. The loop therefore ends at 31 frames, inside the
		// accepted range.
		WordsSystem words = new WordsSystem(4);
		words.start(HomePageActivity.SCREEN_WIDTH / 2, HomePageActivity.SCREEN_HEIGHT / 2, "12");
		assertTrue(words.updatePhysics());
		int frames = 1;
		while(words.updatePhysics())
			frames++;
		assertTrue(frames > 10 && frames < 40);
		assertFalse(words.updatePhysics());
	}
}
