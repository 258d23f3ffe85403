/*
 * Validates a SpikeVisit and gathers every problem found as an array of Diagnostic objects, rather
 * than stopping at the first one. The public check method runs one private checker per visit
 * property in a fixed order and joins their results, so the output order follows that call
 * sequence. Each checker reads its property's display name from the visit, falling back to a
 * SpikeVisit or VpVisit constant when the visit returns null. When a getter throws
 * VpDataUnavailableException, the checker collects the diagnostics the exception carries. Proposal
 * and target values go to SpikeProposalChecker and SpikeTargetChecker, whose diagnostics are
 * relabelled with the owning proposal or target id.
 */
package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpDataUnavailableException;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.SpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeExternalTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeFixedTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeGenericTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeInternalTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeMovingTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeProposerWindow;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeRollRange;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeTicData;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;
import edu.belsavel.util.diagnostics.Diagnostic;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Every member is static and there are no fields, so calls share no state; the context argument
 * goes unchanged into each new Diagnostic and to the delegated checkers.
 */
public class SpikeVisitChecker {

   /**
    * Private so the class cannot be instantiated; callers use the static check method.
    */
   private SpikeVisitChecker() {}

   /**
    * Returns an empty array when every checker passes. A null visit stops early with one ERROR
    * diagnostic, because each checker reads its property name from visit straight away.
    */
   public static final Diagnostic[] check(SpikeVisit visit, Object context) {
      List list = new Vector();
      if (visit != null) {
         // Each checker returns a possibly empty array, so appending them in this sequence keeps
         // each property's diagnostics together in the result.
         list.addAll(Arrays.asList(checkAbsoluteOrients(visit, context)));
         list.addAll(Arrays.asList(checkCvz(visit)));
         list.addAll(Arrays.asList(checkDark(visit)));
         list.addAll(Arrays.asList(checkId(visit, context)));
         list.addAll(Arrays.asList(checkLowSky(visit)));
         list.addAll(Arrays.asList(checkName(visit, context)));
         list.addAll(Arrays.asList(checkOrientFromNominal(visit)));
         list.addAll(Arrays.asList(checkParallel(visit)));
         list.addAll(Arrays.asList(checkPcsMode(visit, context)));
         list.addAll(Arrays.asList(checkPhase(visit)));
         list.addAll(Arrays.asList(checkPreferredVisitInterface(visit, context)));
         list.addAll(Arrays.asList(checkProposal(visit, context)));
         list.addAll(Arrays.asList(checkProposerWindows(visit, context)));
         list.addAll(Arrays.asList(checkStatus(visit, context)));
         list.addAll(Arrays.asList(checkTargets(visit, context)));
         list.addAll(Arrays.asList(checkTicData(visit, context)));
         list.addAll(Arrays.asList(checkTransEfficiencyLevel(visit, context)));

      } else {
         list.add(new Diagnostic(context, visit, Diagnostic.ERROR, "Visit is invalid!", "Visit cannot be null"));
      }
      // Passing a zero-length typed array makes toArray allocate a Diagnostic[] of exactly the
      // collected size, which is empty when nothing was reported.
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   /**
    * Requires a non-null array; each null slot adds its own error, while an empty array passes.
    * For example, {r, null, null} yields two diagnostics and {} yields none.
    */
   private static final Diagnostic[] checkAbsoluteOrients(SpikeVisit visit, Object context) {
      String propName = visit.getSpikeAbsoluteOrientsPropertyName();
      // The fallback keeps messages readable when the visit supplies no custom name; every
      // named-property checker below repeats this pattern.
      if (propName == null) propName = SpikeVisit.SPIKE_ABSOLUTE_ORIENTS_PROPERTY_NAME;
      List list = new Vector();
      try {
         SpikeRollRange[] propValue = visit.getSpikeAbsoluteOrients();
         ////////////
         // check it.
         if (propValue != null) {
            for (int i = 0; i < propValue.length; i++) {
               SpikeRollRange element = propValue[i];
               if (element == null) {
                  list.add(
                     new Diagnostic(context, visit, Diagnostic.ERROR,
                        propName + " is invalid!",
                        propName + " must contain " +
                        "instances of " + SpikeRollRange.class.getName() + "."
                        ));
               }
            }
         } else {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + " is invalid!",
                  propName + " must be an array of " +
                  SpikeRollRange.class.getName() + "."
                  ));
         }
      } catch (VpDataUnavailableException e) {
         // A getter that cannot produce the value reports its own diagnostics, which are merged
         // here instead; the checks on the value are skipped because propValue was never assigned.
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   /**
    * Only verifies that the value can be obtained; the returned value is discarded, so the only
    * possible output is the diagnostics of a VpDataUnavailableException. checkDark, checkLowSky,
    * checkOrientFromNominal, checkParallel and checkPhase follow the same pattern.
    */
   private static final Diagnostic[] checkCvz(SpikeVisit visit) {
      List list = new Vector();
      try {
         visit.getSpikeCvz();
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   private static final Diagnostic[] checkDark(SpikeVisit visit) {
      List list = new Vector();
      try {
         visit.getSpikeDark();
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   private static final Diagnostic[] checkId(SpikeVisit visit, Object context) {
      String propName = visit.getSpikeIdPropertyName();
      if (propName == null) propName = SpikeVisit.SPIKE_ID_PROPERTY_NAME;
      List list = new Vector();
      try {
         String propValue = visit.getSpikeId();
         ////////////
         // check it.
         boolean valid = false;
         // Accepts exactly two characters, each passing Character.isLetterOrDigit: "A7" passes,
         // while "A", "A7B" and "A-" each produce one error. A null id also fails and appears as
         // "null" in the message through string concatenation.
         if ( (propValue != null) &&
              (propValue.length() == 2) &&
              (Character.isLetterOrDigit(propValue.charAt(0))) &&
              (Character.isLetterOrDigit(propValue.charAt(1)))
              ) {
            valid = true;
         }
         // report the result.
         if (!valid) {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + ", " + propValue + ", is invalid!",
                  propName + " must be a two character " +
                  "base 36 integer."
                  ));
         }
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   private static final Diagnostic[] checkLowSky(SpikeVisit visit) {
      List list = new Vector();
      try {
         visit.getSpikeLowSky();
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   private static final Diagnostic[] checkName(SpikeVisit visit, Object context) {
      String propName = visit.getVpNamePropertyName();
      if (propName == null) propName = VpVisit.VP_NAME_PROPERTY_NAME;
      List list = new Vector();
      try {
         String propValue = visit.getVpName();
         ////////////
         // check it.
         if (propValue == null || propValue.length() == 0) {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + " is invalid!",
                  propName + " must be non-zero length."
                  ));
         }
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   private static final Diagnostic[] checkOrientFromNominal(SpikeVisit visit) {
      List list = new Vector();
      try {
         visit.getSpikeOrientFromNominal();
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   private static final Diagnostic[] checkParallel(SpikeVisit visit) {
      List list = new Vector();
      try {
         visit.getSpikeParallel();
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   private static final Diagnostic[] checkPcsMode(SpikeVisit visit, Object context) {
      String propName = visit.getSpikePcsModePropertyName();
      if (propName == null) propName = SpikeVisit.SPIKE_PCS_MODE_PROPERTY_NAME;
      List list = new Vector();
      try {
         Object propValue = visit.getSpikePcsMode();
         ////////////
         // check it.
         if (propValue == null) {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + " is invalid!",
                  propName + " cannot be null"
                  ));
         }
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   private static final Diagnostic[] checkPhase(SpikeVisit visit) {
      List list = new Vector();
      try {
         visit.getSpikePhase();
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   private static final Diagnostic[] checkPreferredVisitInterface(SpikeVisit visit, Object context) {
      String propName = visit.getVpPreferredVisitInterfacePropertyName();
      if (propName == null) propName = VpVisit.VP_PREFERRED_VISIT_INTERFACE_PROPERTY_NAME;
      List list = new Vector();
      try {
         Class propValue = visit.getVpPreferredVisitInterface();
         ////////////
         // check it.
         if (  (propValue == null) ||
               !SpikeVisit.class.isAssignableFrom(propValue)
               ) {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + " is invalid!",
                  propName + " must be " +
                  SpikeVisit.class.getName() + " or a " +
                  " subclass."
                  ));
         }
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   private static final Diagnostic[] checkProposal(SpikeVisit visit, Object context) {
      String propName = visit.getSpikeProposalPropertyName();
      if (propName == null) propName = SpikeVisit.SPIKE_PROPOSAL_PROPERTY_NAME;
      List list = new Vector();
      try {
         SpikeProposal propValue = visit.getSpikeProposal();
         ////////////
         // check it.
         if (propValue != null) {
            // Nested proposal diagnostics are merged directly into this visit's list rather than
            // wrapped in a single summary diagnostic.
            Diagnostic[] problems = SpikeProposalChecker.check(propValue, context);
            if (problems.length > 0) {
               String toAppend = null;
               try {
                  // The proposal is fetched again only to build the label. Catching Throwable
                  // means that a failure here still lets the nested diagnostics be reported,
                  // labelled "Unknown Proposal".
                  toAppend = "Proposal " + visit.getSpikeProposal().getSpikeId();
               } catch (Throwable t) {
                  toAppend = "Unknown Proposal";
               }
               for (int i = 0; i < problems.length; i++) {
                  // setText changes the Diagnostic objects returned by SpikeProposalChecker in
                  // place. A problem whose text is "X", for a proposal whose id is P1, becomes
                  // "Proposal P1: X".
                  problems[i].setText(toAppend + ": " + problems[i].getText());
                  list.add(problems[i]);
               }
            }
         } else {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + " is invalid!",
                  propName + " cannot be null"
                  ));
         }

      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   /**
    * Same shape as checkAbsoluteOrients: a null array gives one error, each null window gives one
    * error, and an empty array gives none.
    */
   private static final Diagnostic[] checkProposerWindows(SpikeVisit visit, Object context) {
      String propName = visit.getSpikeProposerWindowsPropertyName();
      if (propName == null) propName = SpikeVisit.SPIKE_PROPOSER_WINDOWS_PROPERTY_NAME;
      List list = new Vector();
      try {
         SpikeProposerWindow[] propValue = visit.getSpikeProposerWindows();
         ////////////
         // check it.
         if (propValue != null) {
            for (int i = 0; i < propValue.length; i++) {
               SpikeProposerWindow element = propValue[i];
               if (element == null) {
                  list.add(
                     new Diagnostic(context, visit, Diagnostic.ERROR,
                        "A " + propName + " is invalid!",
                        "No " + propName + "can be " +
                        "null."
                        ));
               }
            }
         } else {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + " is invalid!",
                  propName + " cannot be null."
                  ));
         }
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }


   /**
    * Rejects only a null status; any non-null value passes.
    */
   private static final Diagnostic[] checkStatus(SpikeVisit visit, Object context) {
      String propName = visit.getSpikeStatusPropertyName();
      if (propName == null) propName = SpikeVisit.SPIKE_STATUS_PROPERTY_NAME;
      List list = new Vector();
      try {
         Object propValue = visit.getSpikeStatus();
         ////////////
         // check it.
         if (propValue == null) {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + " is invalid!",
                  propName + " cannot be null."
                  ));
         }
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

   /**
    * Validates the target array in one pass and adds a separate error when it is empty. A
    * zero-length array therefore yields exactly one diagnostic, and a null array yields one
    * different diagnostic.
    */
   private static final Diagnostic[] checkTargets(SpikeVisit visit, Object context) {
      String propName = visit.getSpikeTargetsPropertyName();
      if (propName == null) propName = SpikeVisit.SPIKE_TARGETS_PROPERTY_NAME;
      List list = new Vector();
      try {

         SpikeTarget[] propValue = visit.getSpikeTargets();
         ////////////
         // check it.
         if (propValue != null) {
            // Built for every non-null array but read only by the empty-array check after the
            // loop.
            final String appened = "There must be at least one " + propName;
            for (int i = 0; i < propValue.length; i++) {
               SpikeTarget element = propValue[i];
               if (element != null) {
                  // Only these five target subtypes are delegated to SpikeTargetChecker; any other
                  // SpikeTarget implementation gets one error naming its runtime class.
                  if (
                        (element instanceof SpikeExternalTarget) ||
                        (element instanceof SpikeFixedTarget) ||
                        (element instanceof SpikeGenericTarget) ||
                        (element instanceof SpikeInternalTarget) ||
                        (element instanceof SpikeMovingTarget)
                        ) {
                     Diagnostic[] problems = SpikeTargetChecker.check(element, context);
                     if (problems.length > 0) {
                        String toAppend = null;
                        try {
                           // Each target labels its own diagnostics, so problems from two targets
                           // stay distinguishable; a failing id lookup falls back to "Unknown
                           // Target".
                           toAppend = "Target " + element.getSpikeId();
                        } catch (Throwable t) {
                           toAppend = "Unknown Target";
                        }
                        for (int j = 0; j < problems.length; j++) {
                           problems[j].setText(toAppend + ": " + problems[j].getText());
                           list.add(problems[j]);
                        }
                     }
                  } else {
                     list.add(
                        new Diagnostic(context, visit, Diagnostic.ERROR,
                           "A " + propName + "(" + element.getSpikeId() + "): is " +
                           "invalid!",
                           element.getClass().getName() + "'s are not supported."
                           ));
                  }
               } else {
                  // A null slot does not stop the loop, so {t, null, null} gives two null-element
                  // errors plus whatever SpikeTargetChecker reports for t.
                  list.add(
                     new Diagnostic(context, visit, Diagnostic.ERROR,
                        "A " + propName + " is invalid!",
                        "No " + propName + " may be " +
                        "null."
                        ));
               }
            }
            // Runs after the loop, which does nothing on an empty array, so this is the only
            // diagnostic produced for {}.
            if (propValue.length == 0) {
               list.add(
                  new Diagnostic(context, visit, Diagnostic.ERROR,
                     propName + " is invalid!",
                     appened
                     ));
            }
         } else {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + " is invalid!",
                  propName + " be null."
                  ));
         }
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }


   private static final Diagnostic[] checkTicData(SpikeVisit visit, Object context) {
      String propName = visit.getSpikeTicDataPropertyName();
      if (propName == null) propName = SpikeVisit.SPIKE_TIC_DATA_PROPERTY_NAME;
      List list = new Vector();
      try {
         SpikeTicData propValue = visit.getSpikeTicData();
         ////////////
         // check it.
         if ( (propValue == null) ||
         (propValue.getDataString() == null) ||
         (propValue.getDataString().length() == 0)
         ) {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + " is invalid!",
                  propName + " cannot be null or " +
                  "zero-length."
                  ));
         }
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }


   private static final Diagnostic[] checkTransEfficiencyLevel(SpikeVisit visit, Object context) {
      String propName = visit.getSpikeTransEfficiencyLevelPropertyName();
      if (propName == null) propName = SpikeVisit.SPIKE_TRANS_EFFICIENCY_LEVEL_PROPERTY_NAME;
      List list = new Vector();
      try {
         int propValue = visit.getSpikeTransEfficiencyLevel();
         ////////////
         // check it.
         boolean valid = false;
         // Bounds are inclusive: 0 and 100 pass, while -1 and 101 each produce one error that
         // shows the offending value.
         if (propValue >= 0 && propValue <= 100) {
            valid = true;
         }
         // report the result.
         if (!valid) {
            list.add(
               new Diagnostic(context, visit, Diagnostic.ERROR,
                  propName + ", " + propValue + ", is invalid!",
                  propName + " must be in the range " +
                  "(0, 100)"
                  ));
         }
      } catch (VpDataUnavailableException e) {
         list.addAll(Arrays.asList(e.getDiagnostics()));
      }
      return (Diagnostic[])list.toArray(new Diagnostic[0]);
   }

}
