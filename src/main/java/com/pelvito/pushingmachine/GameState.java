package com.pelvito.pushingmachine;

import com.pelvito.pushingmachine.interfaces.Blocks;
import com.pelvito.pushingmachine.storage.GameStorage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Actual game engine. Implements rules for moving pipes and pushing with them.
 *  
 *  It contains two grids: one for moving actual pieces and another for destination. 
 *  Destination is loaded during level load and defines the cells that target
 *  blocks have to reach (see isSolved()).
 *  
 *  Cell codes: 1 target block, 10/11/12/13 pipe heads pointing left/up/right/down,
 *  20/21/22/23 pipe segments of the same directions.
 */
public class GameState implements Blocks {
  
  public static final int MAX_UNDO_MOVES = 5;
  public static final int MAP_WIDTH = 6;
  public static final int MAP_HEIGHT = 8;
  
  /**
   * Indexed [row][column], that is [j][i]; getCell and setCell take column first.
   */
  public byte[][] mCells;  // tile-based
  public byte[][] mDestinationCells;
  public int mMinPossibleMoves;
  
  /** Stores copy of mCells during pipe moving 
    *  so it could be pushed into mCellsUndoArray
    */
  public byte[][] mCellsBackup;

  /**
   * Ring buffer of up to MAX_UNDO_MOVES earlier states. mFreshestStateInUndoArray points at the
   * newest one and older states follow at increasing indexes, modulo the size.
   */
  public byte[][][] mCellsUndoArray;
  public int mFreshestStateInUndoArray;
  public int mAvailableUndoMoves;
  
  public int getNumberOfUndoMoves() {
    return mAvailableUndoMoves;
  }
  
  public void copyCells(byte[][] src, byte[][] dest) {
    for (int j=0; j<MAP_HEIGHT; j++)
      for (int i=0; i<MAP_WIDTH; i++) 
        dest[j][i] = src[j][i];
  }

  public GameState () {
    mCells = new byte[MAP_HEIGHT][MAP_WIDTH];
    mDestinationCells = new byte[MAP_HEIGHT][MAP_WIDTH];
    mCellsBackup = new byte[MAP_HEIGHT][MAP_WIDTH];
    mCellsUndoArray = new byte[MAX_UNDO_MOVES][MAP_HEIGHT][MAP_WIDTH];
  }   // GameState

  /**
   * A target block can always be pushed. A pipe head can be pushed only when it has no segment of
   * its own pipe behind it, checked in the direction it points; a pipe that still has segments
   * cannot be pushed.
   */
  private boolean isPushable(int item, int i, int j) { 
    return  (item == C_TARGT) ||
            (item == C_DEV_D && getCell(i, j+1) != C_PIP_D) ||
            (item == C_DEV_U && getCell(i, j-1) != C_PIP_U) || 
            (item == C_DEV_L && getCell(i-1, j) != C_PIP_L) ||
            (item == C_DEV_R && getCell(i+1, j) != C_PIP_R);
  }
  
  /**
   * Returns -1 outside the grid. That is never 0 and never pushable, so the grid edge stops pipes
   * and blocks the same way a wall does.
   */
  public byte getCell(int i, int j) {
    if (i < 0 || i >= MAP_WIDTH || j < 0 || j >= MAP_HEIGHT)
      return C_OUT;
    return mCells[j][i];
  }
  
  public void setCell(int i, int j, byte cell) {
    mCells[j][i] = cell;
  }

  public byte getDestinationCell(int i, int j) {
    if (i < 0 || i >= MAP_WIDTH || j < 0 || j >= MAP_HEIGHT)
      return C_OUT;
    return mDestinationCells[j][i];
  }
  
  public void setDestinationCell(int i, int j, byte cell) {
    mDestinationCells[j][i] = cell;
  }
  
  /** Returns pipe length starting from i, j and to the direction of pipe
    * -1 if not a pipe, length otherwise. 
    */
  public int getPipeLength(int i, int j) {
    int pipeCell = -1;
    int di = 0, dj = 0, b = 1;
    
    if (getCell(i, j) == C_DEV_R) {
      di = b; pipeCell = C_PIP_R;
    } else if (getCell(i, j) == C_DEV_L) {
      di = -b; pipeCell = C_PIP_L;
    } else if (getCell(i, j) == C_DEV_U) {
      dj = -b; pipeCell = C_PIP_U;
    } else if (getCell(i, j) == C_DEV_D) {
      dj = b; pipeCell = C_PIP_D; 
    }
    else return -1;
    
    int k = 0;
    while (getCell(i + di*b, j + dj*b) == pipeCell) {
      k++; b++;
    }
    return k;
  }
  
  /**
   * A click on a pipe head that has segments pulls all of them back. A click on a bare head
   * extends the pipe one cell at a time until it hits an obstacle, pushing one block ahead of it.
   * A click on anything else does nothing.
   */
  public void handleClick(int i, int j) {
    int di = 0, dj = 0, b = 1;
    int pipeCell = -1;
    // Detecting clicked object

    if (getCell(i, j) == C_DEV_R) {
      di = b; pipeCell = C_PIP_R; 
    } else if (getCell(i, j) == C_DEV_L) {
      di = -b; pipeCell = C_PIP_L; 
    } else if (getCell(i, j) == C_DEV_U) {
      dj = -b; pipeCell = C_PIP_U; 
    } else if (getCell(i, j) == C_DEV_D) {
      dj = b; pipeCell = C_PIP_D; 
    }
    else return;

    // The state before the move is saved here so it can be stored as an undo step if the move
    // changes anything.
    copyCells(mCells, mCellsBackup);
    int pipeLength = getPipeLength(i, j);
     
    if (getCell(i + di*b, j + dj*b) == pipeCell) {
      // we need to pull pipe out 
      while (getCell(i + di*b, j + dj*b) == pipeCell) {
        setCell(i + di*b, j + dj*b, C_EMPTY);
        b++;
      }      
    } else {
      // once a block is being pushed, it stops in front of the first obstacle
      byte cellToMove = C_EMPTY;
      // we need to push pipe
      while (true) {
        if (getCell(i + di*b, j + dj*b) == C_EMPTY) {
          if (cellToMove == C_EMPTY) {
            setCell(i + di*b, j + dj*b, (byte)pipeCell);
          }
          else {
            // The pushed block stops in the first free cell whose next cell is not empty, so it
            // slides up to the obstacle.
            if (getCell(i + (b+1)*di, j + (b+1)*dj) != C_EMPTY) {
              setCell(i + di*b, j + dj*b, cellToMove);
              break;            
            }
            setCell(i + di*b, j + dj*b, (byte)pipeCell);
          }
        } else if (isPushable(getCell(i + di*b, j + dj*b), i + di*b, j + dj*b)) {
          // A block is only taken up when the cell behind it is empty; otherwise the pipe stops in
          // front of it.
          if (getCell(i + (b+1)*di, j + (b+1)*dj) == C_EMPTY)
          {
            cellToMove = getCell(i + di*b, j + dj*b);
            setCell(i + di*b, j + dj*b, (byte)pipeCell);
          }
          else
            break;
        }
        else break;
        b++;
      }
    }
    
    // An undo step is recorded only when the pipe length changed, so clicks that move nothing use
    // no undo slot. Once the buffer is full, the oldest state is overwritten and the count stays
    // at MAX_UNDO_MOVES.
    if (getPipeLength(i, j) != pipeLength) {
      if (--mFreshestStateInUndoArray < 0) 
        mFreshestStateInUndoArray += MAX_UNDO_MOVES;
      copyCells(mCellsBackup, mCellsUndoArray[mFreshestStateInUndoArray]);
      mAvailableUndoMoves++;
      if (mAvailableUndoMoves > MAX_UNDO_MOVES)
        mAvailableUndoMoves = MAX_UNDO_MOVES;
    }
  }   // handleClick
  
  public void undoMove() {
    if (mAvailableUndoMoves == 0) return;
    copyCells(mCellsUndoArray[mFreshestStateInUndoArray], mCells);
    mFreshestStateInUndoArray = (mFreshestStateInUndoArray + 1) % MAX_UNDO_MOVES;
    mAvailableUndoMoves--;
  }
    
  /**
   * File layout: the minimum number of moves, one ignored line, 8 destination rows, one ignored
   * line, then 8 level rows. Spaces are ignored and each row must have exactly 6 other characters.
   * Unknown characters become empty cells. Returns false on a short or malformed file, and the
   * grids may then be left partly overwritten.
   */
  public boolean loadLevel(GameStorage gameStorage, final int world, final int level) {
    String str;
    mAvailableUndoMoves = 0;
    InputStream is = gameStorage.getInputStreamForLevelFile(world, level);
    if (is == null)
      return false;
   
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    // Everything read below happens inside this try, so the file is closed on every return.
    try {
    char ch;
    byte item;
    
    // Reading minimal number of moves
    try {
      str = reader.readLine();
      mMinPossibleMoves = Integer.parseInt(str);
    } catch (IOException e) {
      return false;
    } catch (NumberFormatException e) {
      return false;
    }
    
    // Reading destination cells (to know when we solved puzzle)
    try {
      reader.readLine();
        for (int j=0; j<MAP_HEIGHT; j++) {
        if ((str = reader.readLine()) == null) 
          return false;
        int b = 0;
        for (int i=0; i<str.length(); i++) {
          ch = str.charAt(i);
          if (ch != ' ') {
            if (b < MAP_WIDTH) {
              item = C_EMPTY;
              switch (ch) {
              case 'T':
                item = C_DESTN; break;
              }  
              setDestinationCell(b, j, item);
            }
            else return false;
            b++;
          }
        }
        if (b != MAP_WIDTH) 
          return false;
      }
    } catch (IOException e) {
      return false;
    }

    // Reading the level itself
    try {    
      reader.readLine();
      for (int j=0; j<MAP_HEIGHT; j++) {
        if ((str = reader.readLine()) == null) 
          return false;
        int b=0;
        for (int i=0; i<str.length(); i++) {
          ch = str.charAt(i);
          if (ch != ' ') {
            if (b < MAP_WIDTH) {
              item = C_EMPTY;
              switch (ch) {
                case '<':
                  item = C_DEV_L; break;
                case '>':
                  item = C_DEV_R; break;
                case '^':
                  item = C_DEV_U; break;
                case 'v':
                  item = C_DEV_D; break;
                case 'T':
                  item = C_TARGT; break;
                case '@':
                  item = C_UNMOV; break;
              }
              setCell(b, j, item);
            }  
            else return false;
            b++;
          }   // ignoring 'spaces'
        }   // for (... str.length());
        if (b != MAP_WIDTH) 
          return false;
      }   // reading level from file
    } catch (IOException e) {
      return false;
    }
    return true;
    } finally {
      try {
        reader.close();
      } catch (IOException e) {
      }
    }
  }   // loadLevel
  
  /**
   * Solved when every target block (1) lies on a destination cell marked 2. A grid with no target
   * blocks counts as solved.
   */
  public boolean isSolved() {
    boolean result = true;
    for (int j = 0; j<MAP_HEIGHT && result; j++)
      for (int i = 0; i<MAP_WIDTH; i++) {
        if (getCell(i, j) == C_TARGT) {
          if (getDestinationCell(i, j) != C_DESTN) {
            result = false;
            break;
          }   // target block is not on a destination cell
        }
      }   // for i,j
    return result;
  }
  
  
}
