/*
 * Holds the state of one match: a square grid of digits, the chain of tiles and operator markers
 * the player has selected, the equation state machine, the score and the remaining time. The
 * player picks adjacent tiles through isValidSelection and addSelected. Each call to next moves
 * the equation from the first number to the operator, then to equals, then to submission; a valid
 * submission adds the result to the score and empties the tiles used. refillBoard then compacts
 * each column toward index 0 and, in timed games, places a new digit at the top. Time changes only
 * while the game state is running.
 */
package com.zenmenia.calcudrop.gameengine;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.math.BigInteger;
import java.util.Vector;

public class CalcuDropEngine {
	public static final int EQUATION_STATE_FIRST_NUMBER = 0;
	public static final int EQUATION_STATE_SECOND_NUMBER = 1;
	public static final int EQUATION_STATE_EQUALS = 2;

	public static final int GAME_MODE_ADDITION = 0;
	public static final int GAME_MODE_SUBTRACTION = 1;
	public static final int GAME_MODE_MULTIPLICATION = 2;
	public static final int GAME_MODE_DIVISION = 3;
	
	public static final int GAME_TYPE_TIMED = 0;
	public static final int GAME_TYPE_CLEAR = 1;

	public static final int GAME_STATE_LOADING = 0;
	public static final int GAME_STATE_RUNNING = 1;
	public static final int GAME_STATE_GAME_OVER = 2;

	public static final int DEFAULT_GAME_TIMED_TIME = 90000; //time given in milliseconds 
	public static final int DEFAULT_GAME_CLEAR_TIME = 45000; //time given in milliseconds
	
	/**
	 * Marks an emptied board cell; tile digits run from 0 to 9, so this value never matches a
	 * tile.
	 */
	public static final int EMPTY_TILE = -1;

	private int[][] board;
	private int boardSize;

	/**
	 * Operator markers share the selection list with {x,y} coordinates. Their negative entries
	 * mark them as non-tiles, and they are compared by identity, so these exact arrays must be
	 * added, never copies.
	 */
	private final int[] EQUALS = {-1,-1};
	private final int[] ADDITION = {-2,-2};
	private final int[] SUBTRACTION = {-3,-3};
	private final int[] MULTIPLICATION = {-4,-4};
	private final int[] DIVISION = {-5,-5};

	private int level;

	/**
	 * Holds the selection in order: first-number tiles, one operator marker, second-number tiles,
	 * EQUALS, then result tiles.
	 */
	private Vector<int[]> selected = new Vector<int[]>();

	private int gameState;
	private int equationState;
	private int gameMode;
	private int gameType;

	private int score;
	private long time;

	//Constructors
	public CalcuDropEngine() {
		setGameState(GAME_STATE_LOADING);
		setGameType(GAME_TYPE_TIMED);
		setTime(DEFAULT_GAME_TIMED_TIME);
		setGameMode(GAME_MODE_ADDITION);
		setEquationState(EQUATION_STATE_FIRST_NUMBER);
		setScore(0);
	}

	public CalcuDropEngine(int mode) {
		setGameState(GAME_STATE_LOADING);
		setGameType(GAME_TYPE_TIMED);
		setTime(DEFAULT_GAME_TIMED_TIME);
		setGameMode(mode);
		setEquationState(EQUATION_STATE_FIRST_NUMBER);
		setScore(0);
	}
	
	/**
	 * A type other than timed or clear leaves time at its default of 0.
	 */
	public CalcuDropEngine(int mode, int type) {
		setGameState(GAME_STATE_LOADING);
		setEquationState(EQUATION_STATE_FIRST_NUMBER);
		setScore(0);
		
		setGameType(type);
		setGameMode(mode);
		
		if(type == GAME_TYPE_TIMED) {
			setTime(DEFAULT_GAME_TIMED_TIME);
		} else if (type == GAME_TYPE_CLEAR) {
			setTime(DEFAULT_GAME_CLEAR_TIME);
		}
	}

	//Class Methods
	public void createBoard(int size){
		setBoardSize(size);
		setBoard(new int[size][size]);

		for(int x = 0; x < size; x++) {
			for(int y = 0; y < size; y++) {
				// Math.random is below 1, so each cell gets a digit from 0 to 9; cells are indexed
				// board[x][y].
				int number = (int)(Math.random()*10);
				board[x][y] = number;
			}
		}
	}

	/**
	 * Does nothing unless the last selection is a digit, which ensures each part of the equation
	 * holds at least one digit before the state moves on. In the EQUALS state it submits: a valid
	 * equation adds the result to the score and empties its tiles. Valid or not, the selection is
	 * then cleared and the state returns to the first number.
	 */
	public void next(GoogleAnalyticsTracker tracker) {
		//Tracking
		String tag;
		String message;
		
		//Does not try to complete an incomplete equation
		if(this.hasSelectedNumber()) {
			//Check if equation is finished and continue to increment according to state machine
			if(this.equationState == EQUATION_STATE_SECOND_NUMBER) {
				tag = "Button";
				message = "Equals";
				tracker.trackEvent(tag, message, null, 0);
				// Adds the shared EQUALS array itself, so later code can find the boundary by
				// identity.
				this.selected.add(EQUALS);
				this.setEquationState(EQUATION_STATE_EQUALS);
			} else if(this.equationState == EQUATION_STATE_FIRST_NUMBER) {
				tag = "Button";
				if(this.gameMode == GAME_MODE_ADDITION){
					message = "Addition";
					tracker.trackEvent(tag, message, null, 0);
					this.selected.add(ADDITION);
				}
				else if(this.gameMode == GAME_MODE_SUBTRACTION){
					message = "Subtraction";
					tracker.trackEvent(tag, message, null, 0);
					this.selected.add(SUBTRACTION);
				}
				else if(this.gameMode == GAME_MODE_MULTIPLICATION){
					message = "Multiplication";
					tracker.trackEvent(tag, message, null, 0);
					this.selected.add(MULTIPLICATION);
				} 
				else if(this.gameMode == GAME_MODE_DIVISION){
					message = "Division";
					tracker.trackEvent(tag, message, null, 0);
					this.selected.add(DIVISION);
				}
				this.setEquationState(EQUATION_STATE_SECOND_NUMBER);
			} else if(this.equationState == EQUATION_STATE_EQUALS) {
				tag = "Button";
				message = "Submit";
				tracker.trackEvent(tag, message, null, 0);
				//Check if equation is valid
				if(this.isSelectedEquationValid()) {
					tag = "Submit";
					message = "Valid";
					tracker.trackEvent(tag, message, null, 0);
					
					//Track the number lengths
					trackNumbers(tracker);
					
					//Increase the score according to it's value
					this.increaseScore(this.getEqualsNumber());

					//Empty the tiles used in the equation
					for(int[] i : selected){
						// Skips operator markers, so only digit tiles are emptied; columns are not
						// compacted here but wait for refillBoard.
						if(i[0] >= 0){
							board[i[0]][i[1]] = EMPTY_TILE; //check if this is a number (selection)
						}
					}

					this.clearSelected();
					return;
				} else {
					tag = "Submit";
					message = "Invalid";
					tracker.trackEvent(tag, message, null, 0);
					this.clearSelected();
				}
			}
		}
	}
	
	/**
	 * Splits the selection into parts the same way as isSelectedEquationValid, then sends each
	 * part's digit count as the event action and its digits as the label.
	 */
	private void trackNumbers(GoogleAnalyticsTracker tracker){
		String tag;
		String info;
		
		//Seperate and track the length of each piece of the equation
		String firstNumber = new String();
		String secondNumber = new String();
		String equalsNumber = new String();
		int part = 0;
		for(int[] i : this.selected){
			if(part == 0){
				if(i[0] >= 0){
					firstNumber += Integer.toString(this.board[i[0]][i[1]]);
				}
				else {
					part = 1;
				}
			}
			else if(part == 1){
				if(i != EQUALS){
					secondNumber += Integer.toString(this.board[i[0]][i[1]]);
				}
				else{
					part = 2;
				}
			}
			else {
				equalsNumber += Integer.toString(this.board[i[0]][i[1]]);
			}
		}
		
		tag = "Number Length";
		info = firstNumber;
		tracker.trackEvent(tag, Integer.toString(firstNumber.length()), info, 0);
		
		info = secondNumber;
		tracker.trackEvent(tag, Integer.toString(secondNumber.length()), info, 0);
		
		info = equalsNumber;
		tracker.trackEvent(tag, Integer.toString(equalsNumber.length()), info, 0);
	}
	
	/**
	 * True when the chain ends in a digit; markers have negative entries.
	 */
	private boolean hasSelectedNumber() {
		if(this.selected.size() > 0) {
			int[] i = this.selected.lastElement();
			if(i[0] >= 0){ //check if this is a number (selection)
				return true;
			}
		}
		return false;
	}

	/**
	 * Timed games get at most one new top digit per column per call; clear games are never
	 * refilled, so their board can be emptied.
	 */
	public void refillBoard() {
		for(int i = 0; i < this.getBoardSize(); i++){
			compress(i);
			if(gameType == GAME_TYPE_TIMED){
				addTile(i);
			}
		}
	}

	private void addTile(int column){
		// Only an empty top slot is filled; a column whose top still holds a tile is left as it
		// is.
		if(board[column][this.getBoardSize()-1] == CalcuDropEngine.EMPTY_TILE){
			int number = (int)(Math.random()*10);
			board[column][this.getBoardSize()-1] = number;
		}
	}

	/**
	 * Makes one pass upward: an empty slot takes the tile just above it and passes the gap up, so
	 * [E,3,4] becomes [3,4,E], but [E,E,5] becomes only [E,5,E], and later calls finish the move.
	 */
	private void compress(int column){
		for(int i = 0; i < getBoardSize()-1; i++){
			if(board[column][i] == CalcuDropEngine.EMPTY_TILE){
				if(board[column][i+1] != CalcuDropEngine.EMPTY_TILE){
					board[column][i] = board[column][i+1];
					board[column][i+1] = EMPTY_TILE;
				}
			}
		}
	}

	/**
	 * A tile is accepted only if it is not empty and, unless it starts the chain or follows an
	 * operator marker, it lies within one step of the last tile in both x and y, diagonals
	 * included.
	 */
	public boolean isValidSelection(int x, int y) {
		if(board[x][y] == EMPTY_TILE){
			return false;
		} else {
			//Empty list is always a valid choice
			if(selected.isEmpty()){
				return true;
			} else{	
				int[] i = selected.lastElement();
				if(i[0] < 0){
					//Anything can follow after a function before a number is selected
					return true;
				}
				else if((i[0] == x+1) || (i[0] == x-1) || (i[0] == x)){
					if((i[1] == y+1) || (i[1] == y-1) || (i[1] == y)){
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Parses each part from the digits between the markers, so leading zeros drop: 0,7 + 1 = 8 is
	 * valid. Division needs a non-zero divisor and no remainder: 8/2=4 passes, while 7/2=3 fails
	 * because 7 mod 2 is 1.
	 */
	public boolean isSelectedEquationValid() {
		//Seperate the two numbers
		String firstNumber = new String();
		String secondNumber = new String();
		String equalsNumber = new String();

		int part = 0;
		for(int[] i : this.selected){
			if(part == 0){
				if(i[0] >= 0){
					firstNumber += Integer.toString(this.board[i[0]][i[1]]);
				}
				else {
					part = 1;
				}
			}
			else if(part == 1){
				// The first negative entry ends the first number, but only the EQUALS array itself
				// ends the second.
				if(i != EQUALS){
					secondNumber += Integer.toString(this.board[i[0]][i[1]]);
				}
				else{
					part = 2;
				}
			}
			else {
				equalsNumber += Integer.toString(this.board[i[0]][i[1]]);
			}
		}

		// Numbers of any length are checked exactly, as the player can chain more digits than a
		// long holds.
		BigInteger first = new BigInteger(firstNumber);
		BigInteger second = new BigInteger(secondNumber);
		BigInteger result = new BigInteger(equalsNumber);
		if(this.gameMode == GAME_MODE_ADDITION){
			//Check the addition
			if(first.add(second).equals(result)){
				return true;
			}
		}
		else if(this.gameMode == GAME_MODE_SUBTRACTION){
			//Check the subtraction
			if(first.subtract(second).equals(result)){
				return true;
			}
		}
		else if(this.gameMode == GAME_MODE_MULTIPLICATION){
			//Check the multiplication
			if(first.multiply(second).equals(result)){
				return true;
			}
		}		
		else if(this.gameMode == GAME_MODE_DIVISION){
			//Check the division
			if(second.signum() != 0 && 
					first.divide(second).equals(result) &&
					first.mod(second).signum() == 0){
				return true;
			}
		}
		return false;
	}

	/**
	 * Skips to the tiles after EQUALS and joins their digits, so result tiles 1 and 2 give 12.
	 */
	private int getEqualsNumber() {
		String equalsNumber = new String();

		int part = 0;
		for(int[] i : this.selected){
			if(part == 0){
				if(i[0] < 0){
					part = 1;
				}
			}
			else if(part == 1){
				if(i == EQUALS){
					part = 2;
				}
			}
			else {
				equalsNumber += this.board[i[0]][i[1]];
			}
		}
		// A result above Integer.MAX_VALUE counts as Integer.MAX_VALUE.
		return new BigInteger(equalsNumber).min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
	}

	public void resetScore() {
		this.score = 0;
	}

	public void increaseScore(int amount){
		// The score stops at Integer.MAX_VALUE rather than wrapping round.
		this.score = (int) Math.min((long) this.score + amount, Integer.MAX_VALUE);
	}

	//Builds the displayed equation from the selected tiles
	public String getSelectedString() {
		// Digits are read from the board when this is called, not stored in the selection.
		StringBuffer sb = new StringBuffer();
		for(int[] i : selected){
			//add a symbol for function types
			if(i == EQUALS){
				sb.append("=");
			}
			else if (i == ADDITION){
				sb.append("+");
			}
			else if (i == SUBTRACTION){
				sb.append("-");
			}
			else if (i == MULTIPLICATION){
				sb.append("x");
			}
			else if (i == DIVISION){
				sb.append("/");
			}
			else{
				sb.append(board[i[0]][i[1]]);
			}
		}
		return sb.toString();
	}

	public void addSelected(int x, int y){
		// Each call makes a new array, so a tile never matches a marker by identity.
		selected.add(new int[]{x,y});
	}
	
	public void addSelected(int[] i){
		selected.add(i);
	}
	
	public void removeSelected(int x, int y){
		// Only the last selected tile can be removed, and lastElement requires a non-empty list.
		int[] i = selected.lastElement();
		if((x == i[0]) && (y == i[1])){
			this.selected.remove(this.selected.size()-1);
		}
	}

	public boolean isSelected(int x, int y){
		for(int[] i: selected){
			if((i[0] == x) && (i[1] == y)){
				return true;
			}
		}
		return false;
	}

	public void clearSelected(){
		// A new Vector replaces the old one, so a list obtained earlier from getSelected keeps its
		// old contents.
		selected = new Vector<int[]>();
		this.setEquationState(EQUATION_STATE_FIRST_NUMBER);
	}

	public String getScoreString(int digits){
		String s = Integer.toString(this.score);
		// Pads with leading zeros up to the width, so score 42 with 5 digits gives 00042; longer
		// scores are not cut.
		while(s.length() < digits){
			s = "0"+s;
		}
		return s;
	}

	public boolean isEquationComplete(){
		// The EQUALS state means the list is not empty; the check then requires at least one
		// result digit after the EQUALS marker.
		return equationState == EQUATION_STATE_EQUALS && selected.lastElement()[0] >= 0; //verify that an number has been filled
	}

	public boolean isBoardClear() {
		// Scans every cell and returns false at the first tile left.
		for(int x = 0; x < this.boardSize; x++){
			for(int y = 0; y < this.boardSize; y++){
				if(this.board[x][y] != EMPTY_TILE){
					return false;
				}
			}
		}
		return true;
	}

	public void setBoard(int[][] board) {
		this.board = board;
	}

	public int[][] getBoard() {
		return board;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setBoardSize(int boardSize) {
		this.boardSize = boardSize;
	}

	public int getBoardSize() {
		return boardSize;
	}

	public void setSelected(Vector<int[]> selected) {
		this.selected = selected;
	}

	public Vector<int[]> getSelected() {
		return selected;
	}

	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}

	public int getGameMode() {
		return gameMode;
	}

	public void setEquationState(int equationState) {
		this.equationState = equationState;
	}

	public int getEquationState() {
		return equationState;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameState(int gameState) {
		this.gameState = gameState;
	}

	public int getGameState() {
		return gameState;
	}

	public void decreaseTime(long millisSinceLastUpdate) {
		// Only a running game loses time, so the clock stays still while loading and after game
		// over.
		if(gameState == GAME_STATE_RUNNING) {
			time -= millisSinceLastUpdate;
		}
	}

	public void increaseTime(long millisSinceLastUpdate) {
		if(this.gameState == GAME_STATE_RUNNING) {
			time += millisSinceLastUpdate;
		}
	}

}
