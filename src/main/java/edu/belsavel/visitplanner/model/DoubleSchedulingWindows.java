package edu.belsavel.visitplanner.model;

import java.util.Date;
import java.util.Iterator;

/**
 * This implements the SchedulingWindows interface using Doubles and an
 * adequacy threshold of one.  So a window has scheduling value of at least 1.0
 * is considered to be adequate.
 *
 * <p>Here are the methods that are used by clients.  Resulting changes in
 * behavior of the methods are also described.</p>
 *
 * <ul><li>public DoubleSchedulingWindows()</li>
 *     <i>This creates an empty set of scheduling windows.</i>
 *
 * <li>public void add(Date, Double)</li>
 *     <i>The latest window (at the time this method is executed) is ended at
 *     the date passed to this method.   A new window is
 *     then created and added to the end of the windows.  This added window starts
 *     with the date passed to  this method and ends at the date passed to this
 *     method plus one millisecond.  The scheduling value is set equal to the
 *     second parameter of this method.  This method must be called with
 *     Dates that are in increasing order.</i>
 *
 * <li>public Object getSchedulingValue(Date)</li>
 *     <i>This returns the scheduling value of the window that contains the date
 *     parameter.  If no window contains the date parameter, an
 *     IllegalArgumentException is thrown.</i>
 *
 * <li>public SchedulingWindowList getSchedulableWindows()</li>
 *     <i>This returns a SchedulingWindowList that contains all of the windows
 *     that are adequate.</i>
 *
 * <li>public SchedulingWindowList getSchedulingWindows()</li>
 *     <i>This returns a  SchedulingWindowList that contains all of the windows
 *     whether or not they are adequate.</i>
 *
 * <li>public SchedulingWindowList getUnschedulableWindows()</li>
 *     <i>This returns a  SchedulingWindowList that contains all of the windows
 *     that are not adequate.</i>
 *
 * <li>public boolean isThereASchedulableWindow()</li>
 *     <i>This returns true if there is at least one window that is adequate.</i>
 *
 * <li>public void setLatestDate(Date)</li>
 *     <i>This sets the stopping time of the final window.</i>
 *
 */
public class DoubleSchedulingWindows implements SchedulingWindows {

	// Will contain all of the windows.
	private final SchedulingWindowList fAllTheWindows = new SchedulingWindowList();

	/**
	 * The minimum scheduling value of an adequate window.
	 */
	public static final double sSCHEDULING_VALUE_THRESHOLD = 1.0;

	/**
	 *  Creates an empty container for scheduling windows.
	 */
	 public DoubleSchedulingWindows( ) {

	 }

	 /**
	  * Adds a window, setting the beginning time to the first parameter, the scheduling
	  * value to the Double parameter and expiration time to the first parameter plus an
	  * offset.
	  */
	  public void add(Date start, Double schedulingValue) throws VpModelException {

	  	// Windows stay contiguous, because each add() moves the current last window's end to the
	  	// new start. Example in milliseconds: add(0), add(100), add(250) leaves 0..100, 100..250
	  	// and 250..251.
	  	SchedulingWindow previousWindow = null;

	  	/*
	  	 * We fetch the current last window, but before we do, we make
	  	 * sure that there actually is one.  Otherwise, an out
	  	 * of bounds index would be used.
	  	 */
	  	if (getSchedulingWindowList().size() > 0) {
			try {
				/* Get the current last window. */
				previousWindow = getSchedulingWindowList().getWindow(getSchedulingWindowList().size() - 1);
			} catch (VpModelException tooLow) {
				System.err.println("This shouldn't happen because the exception occurs when the index is out of bounds, but it can't be since we're indexing with one less than the size.");
				tooLow.printStackTrace();
				// Reaching this ends the process with status 1, so no exception gets back to the
				// caller of add().
				System.exit(1);
			}

			/* Do some sanity testing. */
	  		if (previousWindow.compareDate(start) >= 0) {
	  			// A start at or before the current last window's start is refused. This check runs
	  			// before that window's end is moved, so a rejected add changes nothing.
	  			throw new VpModelException("Starting date of new window must be after the starting date of the current last window.");
	  		}

			/* End the current window since it's about to be the previous window. */
			previousWindow.setEndingDate(start);
	  	}

		// Create and add the new window, the last window.
		SchedulingWindow newWindow = createSchedulingWindow(start, new Date(start.getTime() + 1), schedulingValue);
		// The new window spans one millisecond until the next add() or setLatestDate() moves its
		// end.
		getSchedulingWindowList().add(newWindow);
	  }

	  /**
	   * This method creates a SchedulingWindow with the Date parameters and scheduling
	   * values that are Double objects.
	   */
	  protected SchedulingWindow createSchedulingWindow(Date start, Date end, Double schedulingValue) throws VpModelException {

	  	// Overrides must still return DoubleSchedulingWindow objects, because isSchedulable and
	  	// the list filters cast every window to that class and would throw ClassCastException
	  	// otherwise.
	  	return new DoubleSchedulingWindow(start, end, schedulingValue);
	  }

	  /**
	   * This compares the Date of the window at the given index into the SchedulingWindowList
	   * returned by getSchedulingWindows() and compares it to the Date parameter using the
	   * compareDate(Date) method of the SchedulingWindow class.
	   */
	  protected int compareWindowDate(int index, Date date) throws VpModelException {
		  return getSchedulingWindowList().getWindow(index).compareDate(date);
	  }

	  /**
	   *  Creates an object of this class that has windows whose starting dates start
	   * with the earliest date increasing by 100 and whose scheduling values are all
	   * 1.0.  So all of the windows are adequate.
	   *
	   *  @param numberOfWindows The number of windows that the new DoubleSchedulingWindows
	   * object is supposed to have.
	   */
	  protected static DoubleSchedulingWindows createTestSchedulingWindows(int numberOfWindows) {
	  	// Example with numberOfWindows 3: windows span 0..100, 100..200 and 200..300 ms from the
	  	// epoch, each with value 1.0. isSchedulable accepts 1.0 because the threshold is
	  	// inclusive.
	  	Date dateOfFirstWindow = new Date((long) 0);
		int offset = 0;
		DoubleSchedulingWindows testSchedulingWindows = new DoubleSchedulingWindows();

		for (int ci = 0; ci < numberOfWindows; ci++) {
			try {

				testSchedulingWindows.add(new Date(dateOfFirstWindow.getTime() + offset), new Double(DoubleSchedulingWindows.sSCHEDULING_VALUE_THRESHOLD));
			} catch (VpModelException e) {
				System.err.println("This shouldn't happen because the exception is thrown  when the starting date of the new window is  before the last window and this can't happen  since we're always adding offsets for the next  new window.");
				e.printStackTrace();
				System.exit(1);
			}

			// Starts are 100 ms apart, so each add() is strictly later than the one before and
			// passes the ordering check.
			offset = offset + 100;
		}

		try {
			// After the loop offset is 100 times numberOfWindows, so the last window also gets a
			// 100 ms span. With numberOfWindows 0 there is no window to end, and the process
			// exits.
			testSchedulingWindows.setLatestDate(new Date(dateOfFirstWindow.getTime() + offset));
		} catch (VpModelException weird) {
			System.err.println("This shouldn't happen because we've added time to the starting date to get the ending date.");
			weird.printStackTrace();
			System.exit(1);
		}

		return testSchedulingWindows;
	  }

	  /**
	   * This finds the window between the second and third parameter that contains
	   * the Date passed in as the first parameter.  <i>BINARY SEARCH</i>
	   *
	   *  @param date This date must be greater than or equal to the starting date of the returned window and less than its ending date.  If it isn't, then null is returned.
	   *  @param start This is the index in the underlying list of windows at which to start search.  If it excedes bounds of the underlying list or its its empty, then null is returned.
	   *  @param end This is the last index in the underlying list of windows at which to stop search.  This index is include the search.  If it is less than the start index, then null is returned.
	   *  @return The window that contains date's time.  If there are no windows, or if date cannot be found in the window from start to end then null is returned.
	   */
	  protected SchedulingWindow findWindow(Date date, int start, int end) {
	  	  // Recursive binary search over the inclusive index range start..end. It relies on the
	  	  // windows being sorted by start and not overlapping, which add() keeps. Example with 20
	  	  // windows of 100 ms from 0 and a date of 450: range 0..19 checks window 9 (900..1000,
	  	  // after the date), then 0..9 checks window 4 (contains it, so kept), then 0..4 checks
	  	  // window 2 (before it), then 3..4 tests windows 3 and 4 directly and returns window 4.
	  	  SchedulingWindow foundWindow = null;

	  	  /* See if we have a legitimate set of indices. */
		  try {
			  // Any empty or out-of-bounds index range gives null rather than an exception, so
			  // callers only need a null check.
			  if (start <= end) {
				  if (start >= 0) {
					  if (end < getSchedulingWindowList().size()) {
						  // With one window left the date is either in it or in no window of the
						  // range, and the latter gives null.
						  if (start == end) {
							/* We've whittled it down to one; check whether the date is in it. */
							if (compareWindowDate(start, date) == 0) {
								foundWindow = getSchedulingWindowList().getWindow(start);
							}
						  } else {
							/* Start can't equal end. */
							if (start == end - 1) {
							  // With two windows left both are tested directly; a date in neither
							  // gives null.
							  if (compareWindowDate(start, date) == 0) {
								foundWindow = getSchedulingWindowList().getWindow(start);
							  } else {
								if (compareWindowDate(end, date) == 0) {
									foundWindow = getSchedulingWindowList().getWindow(end);
								}
							  }
							} else {
						      /* Get a middle index. */
							  int midPoint = (start + end)/2;
							  // A negative comparison means the middle window lies wholly before
							  // the date, so the search goes right and leaves that window out.
							  if (compareWindowDate(midPoint, date) < 0) {
								foundWindow = findWindow(date, midPoint + 1, end);
							  } else {
								// Zero or positive means the middle window contains the date or
								// lies after it, so it stays in the range; leaving it out would
								// miss a date inside it.
								foundWindow = findWindow(date, start, midPoint);
							  }
							}
						  }
						}
				  }
			  }

		  } catch (VpModelException e) {
			  // Any VpModelException here ends the whole process with status 1 instead of reaching
			  // the caller.
			  System.err.println("This shouldn't happen because the exception is thrown if an out of bounds index is used.  But, if this method is code correctly, then no out of bounds index will be used.");
			  e.printStackTrace();
			  System.exit(1);
		  }

		  return foundWindow;
	  }

	 /**
	  * This returns the window the contains the date argument.
	  *
	  * @param date This must be after the start of the first window or before or
	  *        on the ending date of the last window..
	  * @return If date cannot be found in the windows, null is returned.
	  */
	 protected SchedulingWindow findWindow(Date date) {
	  	// On an empty list end is -1, below start, so null comes back without any window being
	  	// read.
	  	return findWindow(date, 0, getSchedulingWindowList().size() - 1);
     }

	  /**
	   * This returns the starting date of the first window or null if there are no
	   * windows.
	   */
	  public final Date getEarliestDate() {
		Date earliestDate = null;

		// getSchedulingWindows() and getSchedulingWindowList() return the same list, so this size
		// check guards the getWindow(0) below.
		if (getSchedulingWindows().size() > 0) {
			/* There is at least one; get the first index. */
			SchedulingWindow firstWindow = null;
			try {
				firstWindow = getSchedulingWindowList().getWindow(0);
			} catch (VpModelException e) {
				System.err.println("This shouldn't happen because the exception is thrown if there is an out of bounds index.  But, we're only doing this to get the date of the first only if there is at least one window.");
				e.printStackTrace();
				System.exit(1);
			}

			earliestDate = firstWindow.getStartingDate();
		}

		return earliestDate;
  	  }

  	  /**
  	   * This returns the ending date of the last window or null if there are no windows.
  	   */
	  public final Date getLatestDate() {
		Date latestDate = null;

		if (getSchedulingWindowList().size() > 0) {
			int index = getSchedulingWindowList().size() - 1;
			SchedulingWindow finalWindow = null;
			try {
				finalWindow = getSchedulingWindowList().getWindow(index);
			} catch (VpModelException e) {
				System.err.println("This should happen because the exception is thrown for an out of bounds index. But, the index we use is one less than the size, so we will always be ok.");
				e.printStackTrace();
				System.exit(1);
			}

			// Until setLatestDate() is called, this is one millisecond after the last window's
			// start.
			latestDate = finalWindow.getEndingDate();
		}

		return latestDate;
	  }

	  /**
	   * This returns the windows whose scheduling values are at or above the minimum adequate
	   * value as defined by the sSCHEDULING_VALUE_THRESHOLD constant.
	   */
	  public SchedulingWindowList getSchedulableWindows() {
		SchedulingWindowList schedulableWindows = new SchedulingWindowList();

		// The cast is unchecked, so a window of another class throws ClassCastException in this
		// loop. The result keeps the order of the full list.
		for (final DoubleSchedulingWindow window : (Iterable<DoubleSchedulingWindow>)getSchedulingWindowList()) {
			if (isSchedulable(window)) {
				schedulableWindows.add(window);
			}
		}

		return schedulableWindows;
	  }

	  /**
	   * This returns the scheduling value of the window that contains the date
	   * parameter.  If no window contains it, an IllegalArgumentException is thrown.
	   */
 	  public Object getSchedulingValue(Date date) throws IllegalArgumentException {
	  	// A date before the first window's start, past the last window, or any date on an empty
	  	// list gives null here and so the exception below.
	  	SchedulingWindow window = findWindow(date);

	  	if (window == null) {
			throw new IllegalArgumentException(date + " is out of range.");
		}

	  	// For windows built by this class the value is a Double.
	  	return window.getSchedulingValue();
	  }

	 /**
	  * This returns the list of windows.
	  */
	 protected final SchedulingWindowList getSchedulingWindowList() {
	  	// Both getters hand out the internal list itself. Windows added through it skip the
	  	// ordering check in add(), and findWindow depends on that order.
	  	return fAllTheWindows;
	 }

	 /**
	  * This returns the list of windows.
	  */
	 public final SchedulingWindowList getSchedulingWindows() {
	  	return fAllTheWindows;
	 }

	 /**
	  * This returns only the windows that are not adequate.  These are the windows
	  * whose scheduling value is less than sSCHEDULING_VALUE_THRESHOLD.
	  */
	  public SchedulingWindowList getUnschedulableWindows() {
		SchedulingWindowList unschedulableWindows = new SchedulingWindowList();

		for (DoubleSchedulingWindow window : (Iterable<DoubleSchedulingWindow>)getSchedulingWindows()) {
			if (!isSchedulable(window)) {
				unschedulableWindows.add(window);
			}
		}

		return unschedulableWindows;
      }

	  /**
	   * Returns true if the scheduling window is adequate, for this scheduling windows
	   * defintion, adequate mean that it is at or above the value of the
	   * sSCHEDULING_VALUE_THRESHOLD constant.
	   */
	  protected boolean isSchedulable(DoubleSchedulingWindow schedulingWindow) {
	  	// The threshold is inclusive, so exactly 1.0 is adequate. NaN compares false and counts as
	  	// unschedulable, and a null value throws NullPointerException.
	  	return ((Double)schedulingWindow.getSchedulingValue()).doubleValue() >= sSCHEDULING_VALUE_THRESHOLD;
	  }

	  /**
	   * This returns true if there is at least one window at or above the adequate value as
	   * defined by sSCHEDULING_VALUE_THRESHOLD.
	   */
	  public boolean isThereASchedulableWindow() {
	  	boolean ItIs = false;
	  	Iterator windowIterator = getSchedulingWindows().iterator();

	  	// The loop stops at the first adequate window, and an empty list gives false.
	  	while (windowIterator.hasNext() && !ItIs) {
	  		if (isSchedulable((DoubleSchedulingWindow)windowIterator.next())) {
				ItIs = true;
			}
		}

		return  ItIs;
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * Reports whether a test worked correctly or not.  If passed is true
	   * then "test passed." is printed; otherwise, "test failed." is printed.
	   * These go to the standard output stream.
	   *
	   * @param testName This is the name of the test being reported.  This is printed
	   *        in the report.
	   * @param passed This indicates whether the test actually passed or not.
	   */
	   private static void reportTest(String testName, boolean passed) {
		   if (passed) {
			   System.out.println("\t" + testName + " test passed.");
		   } else {
			   // Failures print without the leading tab that passing lines get.
			   System.out.println(testName + " test failed.");
		   }
	   }

	  /**
	   * Sets the ending date of the last window to the date parameter.  If there are no
	   * windows, the program exits.
	   */
	  public void setLatestDate(Date date) throws VpModelException {
		SchedulingWindow lastWindow = null;
		try {
			lastWindow = getSchedulingWindowList().getWindow(getSchedulingWindowList().size() - 1);
		} catch (VpModelException weird) {
			System.err.println("This should happen because the exception is thrown for an out of bounds index. But, the index we use is one less than the size, so we will always be ok.");
			weird.printStackTrace();
			System.exit(1);
		}

		try {
			lastWindow.setEndingDate(date);
		} catch (VpModelException notAfterBeginning) {
			// The window's own exception is replaced by this one, so its message and stack trace
			// are not passed on.
			throw new VpModelException("Starting date of last window must be before the ending date.");
		}
	  }

	  /**
	   * This tests findWindow() on a test DoubleSchedulingWindows object with
	   * <i>numberOfWindows</i> windows, searching from <i>start</i> to
	   * <i>end</i> for a date chosen from <i>index</i>.  <i>BINARY SEARCH</i>
	   *
	   * @param numberOfWindows  This is the number of windows that is used to create a
	   *        test DoubleSchedulingWindows object.
	   * @param start This is passed as the start argument to findWindow().
	   * @param end This is passed as the end argument to findWindow().
	   * @param index This is the index  of the window in the test
	   *        DoubleSchedulingWindows that will have its starting date passed to
	   *        findWindow().
	   */
	  private static boolean testFindWindow(int numberOfWindows, int start, int end, int index) {
	  	DoubleSchedulingWindows testSchedulingWindows = createTestSchedulingWindows(numberOfWindows);
		boolean dateOK = true;
	  	Date dateToFind = null;
		SchedulingWindow expectedWindow = null;

		// Dates before the first window or after the last are in no window. expectedWindow then
		// stays null, and the test passes only when findWindow returns null.
		if (index < start) {
			/* Make it before the start window. */
			dateToFind = new Date(testSchedulingWindows.getEarliestDate().getTime() - 100);
		} else {
			if (index > end) {
				/*
				 * Make it after the last window. This assumes only that
				 * there is at least one window (otherwise, getLatestDate() returns null);
				 */
				dateToFind = new Date(testSchedulingWindows.getLatestDate().getTime() + 100);
			} else {
				/*
				 * We must have the index in a legal range, so we can get the appropriate
				 * window and its starting date.
				 */
				try {
				  expectedWindow = testSchedulingWindows.getSchedulingWindowList().getWindow(index);
				  dateToFind = expectedWindow.getStartingDate();
				} catch (VpModelException e) {
					// An index past the list leaves dateOK false, so the test reports failure
					// instead of ending the process.
					System.err.println("Input target index is out of bounds.");
					e.printStackTrace();
					dateOK = false;
				}
			}
		}

		boolean foundItOK = false;

		if (dateOK) {
			SchedulingWindow foundWindow = testSchedulingWindows.findWindow(dateToFind, start, end);
			// The windows are compared by reference, so both lookups must yield the same object.
			foundItOK = (foundWindow == expectedWindow);
		}

		return foundItOK;
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * The date argument's time is the same as the initial time of the first
	   * window.
	   */
	   private static boolean testFindWindow_DateIsFirst() {
		   final int numberOfWindow = 20;
		   DoubleSchedulingWindows testSchedulingWindows = createTestSchedulingWindows(numberOfWindow);
		   SchedulingWindow expectedWindow = null;
			try {
				expectedWindow = testSchedulingWindows.getSchedulingWindowList().getWindow(0);
			} catch (VpModelException e) {
				System.err.println("This can't happen because the exception is thrown with an out of bounds index.  But, we're getting the first window from a set of windows that has many windows, so there shouldn't be a problem.");
				e.printStackTrace();
				System.exit(1);
			}
		   // The date equals the first window's start, and a window's start belongs to that
		   // window.
		   SchedulingWindow foundWindow = testSchedulingWindows.findWindow(new Date(testSchedulingWindows.getEarliestDate().getTime()));

		   return  (foundWindow == expectedWindow);
	   }

	   	 /**
	   * <i>TESTING ONLY.</i>
	   * The date argument's time is just one before the last window's ending
	   * time.
	   */
	   private static boolean testFindWindow_DateIsLast() {
		   final int numberOfWindow = 20;
		   DoubleSchedulingWindows testSchedulingWindows = createTestSchedulingWindows(numberOfWindow);
		   SchedulingWindow expectedWindow = null;
			try {
				/* Get its last window. */
				expectedWindow = testSchedulingWindows.getSchedulingWindowList().getWindow(numberOfWindow - 1);
			} catch (VpModelException e) {
				System.err.println("This can't happen because the exception is thrown with an out of bounds index.  But, we're getting the last window from a set of windows for which we know its size, so there shouldn't be a problem.");
				e.printStackTrace();
				System.exit(1);
			}
		   // With 20 windows the last one spans 1900..2000 ms, so 1999 is its final millisecond.
		   // The end value itself belongs to no window.
		   SchedulingWindow foundWindow = testSchedulingWindows.findWindow(new Date(testSchedulingWindows.getLatestDate().getTime() - 1));

		   return  (foundWindow == expectedWindow);
	   }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an even number.
	   */
	  private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsAfterEnd() {
		  final int numberOfWindows = 20;
		  // Indices 7..14 hold eight windows, an even count, and midPoint is (7 + 14) / 2 = 10.
		  final int start = 7, end =14;
		  final int index = end + 3;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an even number.
	   */
	  private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsBeforeStart() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 14;
		  final int index = start - 3;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an even number.
	   */
	  private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsInEnd() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 14;
		  final int index = end;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an even number.
	   */
	  private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsInFirstThird() {
		  final int numberOfWindows = 20;
		  final int start = 0, end = numberOfWindows - 1;
		  final int index = 4;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an even number.
	   */
	  private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsInLastThird() {
		  final int numberOfWindows = 20;
		  final int start = 0, end = numberOfWindows - 1;
		  final int index = 16;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an even number.
	   */
	  private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsInStart() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 14;
		  final int index = start;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an even number.
	   */
	  private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsOneAfterMiddle() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 14;
		  // Integer division gives midPoint 10, so index 11 is the first window the search sends
		  // to the right half.
		  final int index = (start + end)/2 + 1;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an even number.
	   */
	  private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsOneBeforeMiddle() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 13;
		  final int index = (start + end)/2;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an even number.
	   */
	  private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsTwoAfterMiddle() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 14;
		  final int index = (start + end)/2 + 2;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an even number.
	   */
	  private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsTwoBeforeMiddle() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 13;
		  final int index = (start + end)/2 - 1;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an odd number.
	   */
	  private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsAfterEnd() {
		  final int numberOfWindows = 20;
		  // Indices 7..13 hold seven windows, an odd count, and midPoint is 10.
		  final int start = 7, end = 13;
		  final int index = end + 4;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an odd number.
	   */
	  private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsBeforeStart() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 13;
		  final int index = start - 3;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an odd number.
	   */
	  private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsInEnd() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 13;
		  final int index = end;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an odd number.
	   */
	  private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsInFirstThird() {
		  final int numberOfWindows = 20;
		  final int start = 0, end = numberOfWindows - 2;
		  // Indices 0..18 hold 19 windows, and window 4 falls in the first third.
		  final int index = 4;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an odd number.
	   */
	  private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsInLastThird() {
		  final int numberOfWindows = 20;
		  final int start = 0, end = numberOfWindows - 2;
		  final int index = 16;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an odd number.
	   */
	  private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsInMiddle() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 13;
		  final int index = (start + end)/2;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an odd number.
	   */
	  private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsInStart() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 13;
		  final int index = start;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an odd number.
	   */
	  private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsOneAfterMiddle() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 13;
		  final int index = (start + end)/2 + 1;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case that end come after start for an odd number.
	   */
	  private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsOneBeforeMiddle() {
		  final int numberOfWindows = 20;
		  final int start = 7, end = 13;
		  final int index = (start + end)/2 - 1;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end equals start and the argument value
	   * is after than the starting value.
	   */
	  private static boolean testFindWindow_StartEqualsEnd_DateIsAfterEnd() {
		  // Index 4 is not below end 3, so testFindWindow searches at 600 ms, 100 ms past the last
		  // window's end of 500, and expects null.
		  final int numberOfWindows = 5;
		  final int start = 3, end = 3;
		  final int index = 4;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end equals start and the argument value
	   * is before than the starting value.
	   */
	  private static boolean testFindWindow_StartEqualsEnd_DateIsBeforeStart() {
		  final int numberOfWindows = 5;
		  final int start = 3, end = 3;
		  final int index = 2;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end equals start and the argument value is
	   * in the window at start and end.
	   */
	  private static boolean testFindWindow_StartEqualsEnd_DateIsInIt() {
		  final int numberOfWindows = 5;
		  final int start = 3, end = 3;
		  final int index = start;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end is less than start and the argument
	   * value is in the last window.  The result should be null because
	   * there is not a less than condition.
	   */
	  private static boolean testFindWindow_StartGreaterThanEnd() {
		  final int numberOfWindow = 5;
		  final int start = 4, end = 3;
		  DoubleSchedulingWindows testSchedulingWindows = createTestSchedulingWindows(numberOfWindow);
		  Date targetDate = null;

		  try {
			  targetDate = testSchedulingWindows.getSchedulingWindowList().getWindow(4).getStartingDate();
		  } catch (VpModelException e) {
			  System.err.println("This shouldn't happen because the exception is thrown for an out of bounds index, but we're getting the last index for set of know size, so there shouldn't be problem.");
			  e.printStackTrace();
			  System.exit(1);
		  }

		  // The result is null because start 4 above end 3 is an empty range, even though the date
		  // lies in window 4.
		  return (testSchedulingWindows.findWindow(targetDate, start, end) == null);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end is one more the start and the
	   * argument value is after the end value.
	   */
	  private static boolean testFindWindow_StartOneBeforeEnd_DateIsAfterEnd() {
		  final int numberOfWindows = 5;
		  final int start = 2, end = start + 1;
		  final int index = end + 1;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end is one more the start and the
	   * argument value is before the start value.
	   */
	  private static boolean testFindWindow_StartOneBeforeEnd_DateIsBeforeStart() {
		  final int numberOfWindows = 5;
		  final int start = 2, end = start + 1;
		  final int index = start - 1;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end is one more the start and the
	   * argument value is in the end window.
	   */
	  private static boolean testFindWindow_StartOneBeforeEnd_DateIsInEnd() {
		  final int numberOfWindows = 5;
		  final int start = 2, end = start + 1;
		  final int index = end;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end is one more the start and the
	   * argument value is in the start window.
	   */
	  private static boolean testFindWindow_StartOneBeforeEnd_DateIsInStart() {
		  final int numberOfWindows = 5;
		  final int start = 2, end = start + 1;
		  final int index = start;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end is three more than the start and the
	   * argument value is in the end window.
	   */
	  private static boolean testFindWindow_StartThreeBeforeEnd_DateIsInEnd() {
		  final int numberOfWindows = 10;
		  final int start = 4, end = start + 3;
		  final int index = end;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end is three more than the start and the
	   * argument value is in the start window.
	   */
	  private static boolean testFindWindow_StartThreeBeforeEnd_DateIsInStart() {
		  final int numberOfWindows = 10;
		  final int start = 4, end = start + 3;
		  final int index = start;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end is three more than the start and the
	   * argument value is in the window one after the start.
	   */
	  private static boolean testFindWindow_StartThreeBeforeEnd_DateIsInOneAfterStart() {
		  final int numberOfWindows = 10;
		  final int start = 4, end = start + 3;
		  final int index = start + 1;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY.</i>
	   * This tests the case when end is three more than the start and the
	   * argument value is in the window two after the start.
	   */
	  private static boolean testFindWindow_StartThreeBeforeEnd_DateIsInTwoAfterStart() {
		  final int numberOfWindows = 10;
		  final int start = 4, end = start + 3;
		  final int index = start + 2;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY</i>
	   * This tests the case when end is two more than start and the argument value
	   * is in the window at the end argument to findWindow().
	   */
	  private static boolean testFindWindow_StartTwoBeforeEnd_DateIsInEnd() {
		  final int numberOfWindows = 5;
		  final int start = numberOfWindows - 4, end = start + 2;
		  final int index = end;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY</i>
	   * This tests the case when end is two more than start and the argument value
	   * is in the window between the start and end arguments to findWindow().
	   */
	  private static boolean testFindWindow_StartTwoBeforeEnd_DateIsInMiddle() {
		  final int numberOfWindows = 5;
		  final int start = numberOfWindows - 4, end = start + 2;
		  final int index = (start + end)/2;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	  /**
	   * <i>TESTING ONLY</i>
	   * This tests the case when end is two more than start and the argument value
	   * is in the window at the start argument to findWindow().
	   */
	  private static boolean testFindWindow_StartTwoBeforeEnd_DateIsInStart() {
		  final int numberOfWindows = 5;
		  final int start = numberOfWindows - 4, end = start + 2;
		  final int index = start;

		  return testFindWindow(numberOfWindows, start, end, index);
	  }

	public String toString() {
		return getSchedulingWindowList().toString();
	}

	  /**
	   * <i>TESTING ONLY.</i>
	   * Runs the findWindow() tests and prints a message to the standard
	   * output stream indicating success or failure of each.
	   */
	public static void main(String[] argument) {
		reportTest("findWindow_StartGreaterThanEnd", testFindWindow_StartGreaterThanEnd());

		System.out.println("--------------------------------------------");

		reportTest("findWindow_StartEqualsEnd_DateIsBeforeStart", testFindWindow_StartEqualsEnd_DateIsBeforeStart());
		reportTest("findWindow_StartEqualsEnd_DateIsInIt", testFindWindow_StartEqualsEnd_DateIsInIt());
		reportTest("findWindow_StartEqualsEnd_DateIsAfterEnd", testFindWindow_StartEqualsEnd_DateIsAfterEnd());

		System.out.println("--------------------------------------------");

		reportTest("findWindow_StartOneBeforeEnd_DateIsBeforeStart", testFindWindow_StartOneBeforeEnd_DateIsBeforeStart());
		reportTest("findWindow_StartOneBeforeEnd_DateIsInStart", testFindWindow_StartOneBeforeEnd_DateIsInStart());
		reportTest("findWindow_StartOneBeforeEnd_DateIsInEnd", testFindWindow_StartOneBeforeEnd_DateIsInEnd());
		reportTest("findWindow_StartOneBeforeEnd_DateIsAfterEnd", testFindWindow_StartOneBeforeEnd_DateIsAfterEnd());

		System.out.println("--------------------------------------------");

		reportTest("findWindow_StartTwoBeforeEnd_DateIsInFirst", testFindWindow_StartTwoBeforeEnd_DateIsInStart());
		reportTest("findWindow_StartTwoBeforeEnd_DateIsInMiddle", testFindWindow_StartTwoBeforeEnd_DateIsInMiddle());
		reportTest("findWindow_StartTwoBeforeEnd_DateIsInEnd", testFindWindow_StartTwoBeforeEnd_DateIsInEnd());

		System.out.println("--------------------------------------------");

		reportTest("findWindow_StartThreeBeforeEnd_DateIsInStart", testFindWindow_StartThreeBeforeEnd_DateIsInStart());
		reportTest("findWindow_StartThreeBeforeEnd_DateIsInOneAfterStart", testFindWindow_StartThreeBeforeEnd_DateIsInOneAfterStart());
		reportTest("findWindow_StartThreeBeforeEnd_DateIsInTwoAfterStart", testFindWindow_StartThreeBeforeEnd_DateIsInTwoAfterStart());
		reportTest("findWindow_StartThreeBeforeEnd_DateIsInEnd", testFindWindow_StartThreeBeforeEnd_DateIsInEnd());

		System.out.println("--------------------------------------------");

		reportTest("findWindow_OddBetweenStartAndEnd_DateIsBeforeStart", testFindWindow_OddBetweenStartAndEnd_DateIsBeforeStart());
		reportTest("findWindow_OddBetweenStartAndEnd_DateIsInStart", testFindWindow_OddBetweenStartAndEnd_DateIsInStart());
		reportTest("findWindow_OddBetweenStartAndEnd_DateIsInFirstThird", testFindWindow_OddBetweenStartAndEnd_DateIsInFirstThird());
		reportTest("findWindow_OddBetweenStartAndEnd_DateIsOneBeforeMiddle", testFindWindow_OddBetweenStartAndEnd_DateIsOneBeforeMiddle());
		reportTest("findWindow_OddBetweenStartAndEnd_DateIsInMiddle", testFindWindow_OddBetweenStartAndEnd_DateIsInMiddle());
		reportTest("findWindow_OddBetweenStartAndEnd_DateIsOneAfterMiddle", testFindWindow_OddBetweenStartAndEnd_DateIsOneAfterMiddle());
		reportTest("findWindow_OddBetweenStartAndEnd_DateIsInLastThird", testFindWindow_OddBetweenStartAndEnd_DateIsInLastThird());
		reportTest("findWindow_OddBetweenStartAndEnd_DateIsInEnd", testFindWindow_OddBetweenStartAndEnd_DateIsInEnd());
		reportTest("findWindow_OddBetweenStartAndEnd_DateIsAfterEnd", testFindWindow_OddBetweenStartAndEnd_DateIsAfterEnd());

		System.out.println("--------------------------------------------");

		reportTest("findWindow_EvenBetweenStartAndEnd_DateIsBeforeStart", testFindWindow_EvenBetweenStartAndEnd_DateIsBeforeStart());
		reportTest("findWindow_EvenBetweenStartAndEnd_DateIsInStart", testFindWindow_EvenBetweenStartAndEnd_DateIsInStart());
		reportTest("findWindow_EvenBetweenStartAndEnd_DateIsInFirstThird", testFindWindow_EvenBetweenStartAndEnd_DateIsInFirstThird());
		reportTest("findWindow_EvenBetweenStartAndEnd_DateIsTwoBeforeMiddle", testFindWindow_EvenBetweenStartAndEnd_DateIsTwoBeforeMiddle());
		reportTest("findWindow_EvenBetweenStartAndEnd_DateIsOneBeforeMiddle", testFindWindow_EvenBetweenStartAndEnd_DateIsOneBeforeMiddle());
		reportTest("findWindow_EvenBetweenStartAndEnd_DateIsOneAfterMiddle", testFindWindow_EvenBetweenStartAndEnd_DateIsOneAfterMiddle());
		reportTest("findWindow_EvenBetweenStartAndEnd_DateIsTwoAfterMiddle", testFindWindow_EvenBetweenStartAndEnd_DateIsTwoAfterMiddle());
		reportTest("findWindow_EvenBetweenStartAndEnd_DateIsInLastThird", testFindWindow_EvenBetweenStartAndEnd_DateIsInLastThird());
		reportTest("findWindow_EvenBetweenStartAndEnd_DateIsInEnd", testFindWindow_EvenBetweenStartAndEnd_DateIsInEnd());
		reportTest("findWindow_EvenBetweenStartAndEnd_DateIsAfterEnd", testFindWindow_EvenBetweenStartAndEnd_DateIsAfterEnd());

		System.out.println("--------------------------------------------");

		reportTest("findWindow_DateIsFirst", testFindWindow_DateIsFirst());
		reportTest("findWindow_DateIsLast", testFindWindow_DateIsLast());
	}
}
