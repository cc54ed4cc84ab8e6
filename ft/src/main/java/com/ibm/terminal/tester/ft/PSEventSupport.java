package com.ibm.terminal.tester.ft;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.rational.test.ft.util.FtDebug;

import java.util.Vector;

/**
 * Listens to presentation space events and keeps a buffer of screen snapshots
 * that can be checked or waited on for expected text.
 */
public class PSEventSupport implements ECLPSListener
{
	private ECLPSEvent event = null;
	private Vector screenChanges = new Vector();
	private boolean clearHistory = true;
	// maintain a buffer to hold the screen data that is about to change
	private int bufferSize = 50;
	private static long waitStart = 0; 
	private int cols = 80;
	private boolean waitForChange = false;
	private Object waitForChangeObject = new Object();
	static FtDebug debug = new FtDebug("HOD");

	/* (non-Javadoc)
	 * @see com.ibm.eNetwork.ECL.event.ECLPSListener#PSNotifyError(com.ibm.eNetwork.ECL.ECLPS, com.ibm.eNetwork.ECL.ECLErr)
	 */
	public void PSNotifyError(ECLPS ps, ECLErr err)
	{
	}

	/* (non-Javadoc)
	 * @see com.ibm.eNetwork.ECL.event.ECLPSListener#PSNotifyEvent(com.ibm.eNetwork.ECL.event.ECLPSEvent)
	 */
	public void PSNotifyEvent(ECLPSEvent evt)
	{
		event = evt;
		// event type 1 is a presentation space change
		if (event.GetType() == 1)
		{
			// maintain a buffer up to bufferSize, if the size is bigger then empty the 
			// vector before adding a new one
			if (screenChanges.size() > bufferSize)
			{
				screenChanges.clear();
			}
			try
			{
				// keep the text as it is now: the presentation space itself goes on changing
				screenChanges.add(new String(event.GetPS().GetScreen(1, event.GetPS().Size, ECLPS.TEXT_PLANE, true).GetText()));
				cols = event.GetPS().GetSizeCols();
			}
			catch (ECLErr e)
			{
				e.printStackTrace();
			}


			synchronized (waitForChangeObject)
			{
				// Only notifies while a waiter has set this flag. notify() wakes a single waiting
				// thread.
				if (waitForChange)
				{
					debug.debug("PSEventSupport.PSNotifyEvent() wait is registered.");
					// a waiter is registered, so wake it to recheck the buffer
					debug.debug("PSEventSupport.PSNotifyEvent() notify for event.");
					waitForChangeObject.notify();
				}
			}
		}


	}

	/* (non-Javadoc)
	 * @see com.ibm.eNetwork.ECL.event.ECLPSListener#PSNotifyStop(com.ibm.eNetwork.ECL.ECLPS, int)
	 */
	public void PSNotifyStop(ECLPS ps, int reason)
	{
	}


	/**
	 * boolean checkForChange(int startRow, int startColumn, int endRow, int endColumn, String change)
	 * 
	 * This method accepts the expected text to be noticed from the first row, column, to the second
	 * row, column. If the text is present in the eventShapshot, return true;
	 * 
	 * @param startRow
	 * @param startColumn
	 * @param endRow
	 * @param endColumn
	 * @param change
	 * @return boolean
	 */
	public boolean checkForChange(int startRow, int startColumn, int endRow, int endColumn, String change)
	{
		debug.debug("Inside PSEventSupport.checkForChange");
		return checkForChange(startRow, startColumn, endRow, endColumn, change, false);
	}


	/**
	 *    boolean checkForChange(int startRow, int startColumn, int endRow, int endColumn, String change, boolean clearBuffer)
	 *    
	 *    This method checks for the change in the text from startRow, startColumn to endRow, endColumn 
	 *    to the expected text. This method will go through the buffer of the screen shots and see if it 
	 *    can find a match for the expected text. If it is found, return true, else false;
	 * 
	 * @param startRow
	 * @param startColumn
	 * @param endRow
	 * @param endColumn
	 * @param change
	 * @param clearBuffer
	 * @return boolean
	 */
	public boolean checkForChange(int startRow, int startColumn, int endRow, int endColumn, String change, boolean clearBuffer)
	{
		String screen;
		int startPos;
		int charCount = 0;
		// When clearBuffer is true, the history is emptied whether or not a match is found.
		clearHistory = clearBuffer;
		int counter = 1;
		for ( ; counter <= screenChanges.size(); counter++)
		{
			try
			{
				screen = (String) screenChanges.get(counter - 1);
				// Positions count cols columns per row. On 80 columns row 2, column 5 gives 85, and
				// ending at row 2, column 10 gives charCount 5, so 6 characters are read.
				startPos = ((startRow - 1) * cols) + startColumn;
				charCount = (((endRow - 1) * cols) + endColumn) - (((startRow - 1) * cols) + (startColumn));
				// Extract text to check for a match against the criteria.
				String value = screen.substring(startPos - 1, startPos + charCount);
				debug.debug(" Extracted text value..... "+value);
				// Trimmed text must equal the expected string exactly.
				if(value.trim().equals(change))
				{
					if (clearHistory)
						clearHistory();
					return true;
				}
			}
			catch (IndexOutOfBoundsException e)
			{
				// A snapshot that cannot be read is skipped, and the scan goes on to the next one.
				e.printStackTrace();
			}

		}
		if (clearHistory)
			clearHistory();
		return false;
	}


	/**
	 * boolean waitForChange(int startRow, int startColumn, int endRow, int endColumn, String change)
	 * 
	 * This method accepts the expected text to be noticed from the first row, column, to the second
	 * row, column. If the text is present in the eventShapshot, return true;
	 * 
	 * @param startRow
	 * @param startColumn
	 * @param endRow
	 * @param endColumn
	 * @param change
	 * @return boolean
	 */
	public boolean waitForChange(int startRow, int startColumn, int endRow, int endColumn, String change) throws InterruptedException
	{
		return waitForChange(startRow, startColumn, endRow, endColumn, change, 5000);
	}


	/**
	 * boolean waitForChange(int startRow, int startColumn, int endRow, int endColumn, String change, long timeout)
	 * 
	 * This method accepts the expected text to be noticed from the first row, column, to the second
	 * row, column. If the text is present in the eventShapshot, return true;
	 * 
	 * @param startRow
	 * @param startColumn
	 * @param endRow
	 * @param endColumn
	 * @param change
	 * @param timeout
	 * @return boolean
	 */
	public boolean waitForChange(int startRow, int startColumn, int endRow, int endColumn, String change, long timeout) throws InterruptedException
	{

		waitStart = System.currentTimeMillis();

		synchronized (waitForChangeObject)
		{

			// Checked before waiting, so a match already in the buffer returns at once.
			waitForChange = checkForChange(startRow, startColumn, endRow, endColumn, change);
			while ((!waitForChange) && (System.currentTimeMillis() - waitStart < timeout))
			{
				System.out.println("PSEventSupport.waitForChange() waiting for the event to occur");
				try
				{
					// Set before wait() so that PSNotifyEvent, which only notifies while this flag
					// is true, wakes this thread.
					waitForChange = true;
					waitForChangeObject.wait(Math.max(1, timeout - (System.currentTimeMillis() - waitStart)));

					// Each wake-up rescans the whole buffer, and the result replaces the flag.
					waitForChange = checkForChange(startRow, startColumn, endRow, endColumn, change);

				}
				catch (Exception e)
				{
					// An interrupted wait found no match; the flag was set only for PSNotifyEvent.
					waitForChange = false;
					debug.debug("PSEventSupport.waitForChange()" + e);
				}
				debug.debug("PSEventSupport.waitForChange() event occurred");

				if (waitForChange)
				{
					debug.debug("PSEventSupport.waitForChange() - interested in event occurred ");
				}
				else
				{
					debug.debug("PSEventSupport.waitForChange() - This is not the interested event so waiting...");
				}
			}
		}
		debug.debug("PSEventSupport.waitForChange() - event occurred so unblocking");

		return waitForChange;

	}


	/**
	 * void clearHistory() 
	 * 
	 * Clear the event history
	 */
	public void clearHistory()
	{
		screenChanges.clear();
	}


	/**
	 * void setBufferSize
	 * 
	 * This method is to indicate how big to make a event history buffer to maintain
	 * screen snapshots. Default is 50.
	 * @param size
	 */
	public void setBufferSize(int size)
	{
		// A size of 0 empties the buffer before every add, so only the latest snapshot is kept.
		this.bufferSize = size;
	}
}
