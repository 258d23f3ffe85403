/*
 * Models a time window with a Double scheduling value, kept so that the start is strictly before
 * the end, and places any date before, inside or after it. The constructor rejects null dates,
 * then sets start, end and value in that order. Each date setter checks the new date against the
 * other date already stored, so the order of setter calls matters. The private static tests and
 * main are a self-check: each test builds a window 100 ms wide around the current time and main
 * prints pass or fail for each.
 */
package edu.belsavel.visitplanner.model;

import java.util.Date;

/**
 * An example implementation of SchedulingWindow which uses Double for scheduling values
 */
public class DoubleSchedulingWindow implements SchedulingWindow {
   /**
    * The three fields stay null until the constructor sets them; the setters themselves accept
    * null.
    */
   private Date fEndDate = null;
   private Double fSchedulingValue = null;
   private Date fStartDate = null;

   public DoubleSchedulingWindow(Date pStartDate, Date pEndDate, Double pSchedulingValue)
       throws VpModelException {
     // Needed because both date setters accept null and skip the ordering check when either date
     // is null.
     if (pStartDate == null || pEndDate == null) {
         throw new VpModelException("Dates cannot be null.");
     }

      // Start is set while the end is still null, so its check is skipped; setEndingDate then
      // enforces the order, e.g. start 1000 ms and end 1000 ms throws there because the end is not
      // after the start.
      setStartingDate(pStartDate);
      setEndingDate(pEndDate);
      // A null value is accepted, since casting null to Double succeeds.
      setSchedulingValue(pSchedulingValue);
   }

   /**
    * Returns -1 if the window ends at or before the date, 1 if it starts after it, otherwise 0.
    */
   public int compareDate(Date pDate) {
      // The window includes its start and excludes its end: with start 0 and end 100, dates 0 and
      // 50 give 0, date 100 gives -1 and date -100 gives 1.
      int result = 0;
      
      // The end is tested first, so a date at or past the end gives -1 before the start is looked
      // at.
      if (getEndingDate().compareTo(pDate) <= 0) {
         result = -1;
      }
      else if (getStartingDate().compareTo(pDate) > 0) {
         result = 1;
      }
      
      return result;
   }

   final public Date getEndingDate() {
      return fEndDate;
   }

   final public Object getSchedulingValue() {
      return fSchedulingValue;
   }

   final public Date getStartingDate() {
      return fStartDate;
   }

   /**
    * A null end is stored without a check. To move a window from 0-100 to 200-300, set the end
    * first, because setStartingDate(200) against the old end 100 throws.
    */
   public void setEndingDate(Date pEndDate) throws VpModelException {
      if (pEndDate != null && getStartingDate() != null &&
          pEndDate.compareTo(getStartingDate()) <= 0) {
           throw new VpModelException("New ending date must be after the current starting date.");
      }
      
      fEndDate = pEndDate;
   }

   /**
    * Takes Object to match the interface; a non-Double such as an Integer fails the cast and is
    * rethrown as VpModelException carrying the cast message.
    */
   public void setSchedulingValue(Object pValue) throws VpModelException {
      try {
         fSchedulingValue = (Double) pValue;
      }
      catch (ClassCastException ex) {
         throw new VpModelException("Input value not a double: " + ex.getMessage());
      }
   }

   /**
    * The start must be strictly before the current end, so a start equal to the end is rejected.
    */
   public void setStartingDate(Date pStartDate) throws VpModelException {
      if(pStartDate != null && getEndingDate() != null &&
         pStartDate.compareTo(getEndingDate()) >= 0) {
         throw new VpModelException("New starting date must be before the current ending date.");
      }
      fStartDate = pStartDate;
   }



   private static boolean testCompareDate_DateBetweenStartAndEnd() {
      Date startDate = new Date();
      Date endDate = new Date(startDate.getTime() + 100);
      Date testDate = new Date(startDate.getTime() + 50);
      SchedulingWindow window = null;
      
      // These dates are non-null and 100 ms apart, so the constructor is expected not to throw; if
      // it does, the process exits with status 1.
      try {
         window = new DoubleSchedulingWindow(startDate, endDate, new Double(1));
      }
      catch (VpModelException ex) {
         System.err.println("This shouldn't happen since the exception is thrown if the date values are null, and they aren't");
         ex.printStackTrace();
         System.exit(1);
      }
      
      return (window.compareDate(testDate) == 0) ? true : false; 
   }
   
   private static boolean testCompareDate_DateEqualsEnd() {
      Date startDate = new Date();
      Date endDate = new Date(startDate.getTime() + 100);
      // A clone gives an equal date that is a separate object, testing the end boundary, which
      // compareDate excludes.
      Date testDate = (Date) endDate.clone();
      SchedulingWindow window = null;
      
      try {
         window = new DoubleSchedulingWindow(startDate, endDate, new Double(1));
      }
      catch (VpModelException ex) {
         System.err.println("This shouldn't happen since the exception is thrown if the date values are null, and they aren't");
         ex.printStackTrace();
         System.exit(1);
      }
      
      return (window.compareDate(testDate) < 0) ? true : false; 
   }
   
   private static boolean testCompareDate_DateEqualsStart() {
      Date startDate = new Date();
      Date endDate = new Date(startDate.getTime() + 100);
      // A date equal to the start counts as inside, so 0 is expected.
      Date testDate = (Date) startDate.clone();
      SchedulingWindow window = null;
      
      try {
         window = new DoubleSchedulingWindow(startDate, endDate, new Double(1));
      }
      catch (VpModelException ex) {
         System.err.println("This shouldn't happen since the exception is thrown if the date values are null, and they aren't");
         ex.printStackTrace();
         System.exit(1);
      }
      
      return (window.compareDate(testDate) == 0) ? true : false; 
   }
   
   private static boolean testCompareDate_DateLessThanStart() {
      Date startDate = new Date();
      Date endDate = new Date(startDate.getTime() + 100);
      Date testDate = new Date(startDate.getTime() - 100);
      SchedulingWindow window = null;
      
      try {
         window = new DoubleSchedulingWindow(startDate, endDate, new Double(1));
      }
      catch (VpModelException ex) {
         System.err.println("This shouldn't happen since the exception is thrown if the date values are null, and they aren't");
         ex.printStackTrace();
         System.exit(1);
      }
      
      return (window.compareDate(testDate) > 0) ? true : false; 
   }

   private static boolean testCompareDate_DateGreaterThanEnd() {
      Date startDate = new Date();
      Date endDate = new Date(startDate.getTime() + 100);
      Date testDate = new Date(endDate.getTime() + 100);
      SchedulingWindow window = null;
      
      try {
         window = new DoubleSchedulingWindow(startDate, endDate, new Double(1));
      }
      catch (VpModelException ex) {
         System.err.println("This shouldn't happen since the exception is thrown if the date values are null, and they aren't");
         ex.printStackTrace();
         System.exit(1);
      }
      
      return (window.compareDate(testDate) < 0) ? true : false; 
   }

   /**
    * Passes only when construction throws, because equal dates fail the strict start-before-end
    * check.
    */
   private static boolean testConstructor_StartEqualsEnd() {
      Date startDate = new Date();
      Date endDate = (Date) startDate.clone();
      boolean result = false;
      
      try {
         new DoubleSchedulingWindow(startDate, endDate, new Double(1));
      }
      catch (VpModelException ex) {
         result = true;
      }
      
      return result;
   }
   
   private static boolean testConstructor_StartGreaterThanEnd() {
      Date startDate = new Date();
      Date endDate = new Date(startDate.getTime() - 100);
      boolean result = false;
      
      try {
         new DoubleSchedulingWindow(startDate, endDate, new Double(1));
      }
      catch (VpModelException ex) {
         result = true;
      }
      
      return result;
   }

   /**
    * Here result starts true and only an exception turns it false.
    */
   private static boolean testConstructor_StartLessThanEnd() {
      Date startDate = new Date();
      Date endDate = new Date(startDate.getTime() + 100);
      boolean result = true;
      
      try {
         new DoubleSchedulingWindow(startDate, endDate, new Double(1));
      }
      catch (VpModelException ex) {
         result = false;
      }
      
      return result;
   }
   
   /**
    * Produces "start-end (value)" using Date.toString for both dates; a null value appears as
    * "null".
    */
   public String toString() {
   	StringBuffer result = new StringBuffer();
   	
   	result.append(getStartingDate()).append("-");
   	result.append(getEndingDate()).append(" (");
   	result.append(getSchedulingValue()).append(")");
   	
   	return result.toString();
   }
   
   private static void reportTest(String pTestName, boolean pResult) {
      // Passed lines are indented with a tab and failed lines are not, so failures stand out.
      if (pResult) {
         System.out.println("\t" + pTestName + " test passed.");
      }
      else {
         System.out.println(pTestName + " test failed.");
      }
   }
   
   /**
    * Perform test cases on the class to verify it is working correctly.
    */
   public static void main(String[] args) {
      // The eight tests run in sequence; failures are only printed and do not change the exit
      // status.
      reportTest("compareDate_DateBetweenStartAndEnd", testCompareDate_DateBetweenStartAndEnd());
      reportTest("compareDate_DateEqualsEnd", testCompareDate_DateEqualsEnd());
      reportTest("compareDate_DateEqualsStart", testCompareDate_DateEqualsStart());
      reportTest("compareDate_DateGreaterThanEnd", testCompareDate_DateGreaterThanEnd());
      reportTest("compareDate_DateLessThanStart", testCompareDate_DateLessThanStart());
      reportTest("constructor_StartEqualsEnd", testConstructor_StartEqualsEnd());
      reportTest("constructor_StartGreaterThanEnd", testConstructor_StartGreaterThanEnd());
      reportTest("constructor_StartLessThanEnd", testConstructor_StartLessThanEnd());
   }
}
